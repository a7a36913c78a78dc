package app.ui;

import android.database.DataSetObserver;

/**
 * The rows a SelectionAdapter shows; it tells the adapter's observer when they change.
 */
public interface SelectionListener {
    void registerDataSetObserver(DataSetObserver observer);
}
