/*
 * Reads and writes the app's SQLite tables: law sections in KTMA2014 with their IsFav flag,
 * PersonalNote, License, UICase, ActMap, UIMap and UIFancyAdapter. Each public method opens the
 * database with getWritableDatabase, keeps it in the static database field, does its work and
 * closes it, so no call depends on an earlier one. Section fields are decrypted with Cipher2 and
 * DATA_KEY, while map, level and case texts go through decodeDes. The row readers rely on the
 * column order of the SELECTs that feed them.
 */
package app.law.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Base64;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import app.db.DatabaseHelper;
import app.theme.Cipher2;

public final class LawDatabase extends DatabaseHelper {
    public Context context;
    /**
     * Shared by all instances. Each method reassigns it and closes it before returning, so it only
     * holds a live connection during a call.
     */
    public static SQLiteDatabase database;

    /**
     * Key passed to every decrypt call in this class, both for the Cipher2 fields and for the DES
     * values read by decodeDes.
     */
    private static final String DATA_KEY = "DATA_KEY_PLACEHOLDER";

    /**
     * Returns the IsFav flag (1 or 0) of the section with this SrNo. When several
     * rows match, the last one read wins.
     */
    public final long getSectionIsFav(final long sectionId) throws Exception {
        database = getWritableDatabase();
        final String sectionQuery = "select SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav,"
            + "ActId from 'KTMA2014' where SrNo=" + sectionId;
        SectionRecord aAct = null;
        final Cursor actCursor = database.rawQuery(sectionQuery, null);
        actCursor.moveToFirst();
        while (!actCursor.isAfterLast()) {
            aAct = readSection(actCursor);
            actCursor.moveToNext();
        }
        actCursor.close();
        if (database != null) database.close();
        return aAct.isFav;
    }

    /**
     * Expects the columns SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav and ActId
     * in that order, as every KTMA2014 query here selects them. ChapterNo, ChapterName,
     * SectionName and ActId are decrypted with DATA_KEY. Description is kept as stored; only
     * searchSections decrypts it, with a different key. The cursor is neither moved nor closed
     * here.
     */
    public static SectionRecord readSection(final Cursor actCursor) throws Exception {
        SectionRecord aAct;
        String aPartNo, aPartName, aSectionName, description, aActId;
        Cipher2 aHelper = new Cipher2();
        aAct = new SectionRecord();
        long recNo = actCursor.getLong(0);
        aAct.srNo = recNo;
        aPartNo = actCursor.getString(1);
        aAct.chapterNo = aHelper.decrypt(DATA_KEY, aPartNo);
        aPartName = actCursor.getString(2);
        aAct.chapterName = aHelper.decrypt(DATA_KEY, aPartName);
        aSectionName = actCursor.getString(3);
        aAct.sectionName = aHelper.decrypt(DATA_KEY, aSectionName);
        description = actCursor.getString(4);
        aAct.description = description;
        long isFav = actCursor.getLong(5);
        aAct.isFav = isFav;
        aActId = actCursor.getString(6);
        aAct.actId = aHelper.decrypt(DATA_KEY, aActId);
        return aAct;
    }

    // Base64-decodes and DES-decrypts a stored value; null when that fails
    private static String decodeDes(final String encoded) {
        if (encoded == null) {
            return null;
        }
        try {
            byte[] encrypted = Base64.decode(encoded, Base64.DEFAULT);
            // DESKeySpec takes the first eight bytes of the UTF-8 key and throws if there are
            // fewer. That error, bad Base64 and bad padding all reach the catch and give null.
            DESKeySpec spec = new DESKeySpec(DATA_KEY.getBytes("UTF8"));
            SecretKey key = SecretKeyFactory.getInstance("DES").generateSecret(spec);
            Cipher cipher = Cipher.getInstance("DES");
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] decrypted = cipher.doFinal(encrypted);
            // The bytes are turned into text with the default charset, which is UTF-8 on Android.
            return new String(decrypted);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns one MapRecord per UIMap row, in cursor order. A row that fails to decode still
     * yields a record, with mapName null. An empty table gives an empty list, because moveToFirst
     * on an empty cursor leaves isAfterLast true and the loop body never runs.
     */
    public final ArrayList getUiMaps() throws Exception {
        ArrayList kenyaUMaps = new ArrayList();
        database = getWritableDatabase();
        String uiMapTable = "UIMap";
        String qry = "select MAP from '" + uiMapTable + "'";
        Cursor mapCursor = database.rawQuery(qry, null);
        mapCursor.moveToFirst();
        while (!mapCursor.isAfterLast()) {
            MapRecord aMap = new MapRecord();
            aMap.mapName = decodeDes(mapCursor.getString(0));
            kenyaUMaps.add(aMap);
            mapCursor.moveToNext();
        }
        mapCursor.close();
        if (database != null) database.close();
        return kenyaUMaps;
    }

    public final void insertNote(String noteTitle, String noteText, String noteDate, long noteNo) {
        String cmdStr;
        database = getWritableDatabase();
        // VALUES has no column list, so the four values must follow the table's column order,
        // which the SELECTs here give as NoteNo, NoteTitle, Note, Ndate. The number goes into the
        // SQL text, while the three strings are bound as arguments and need no quote escaping.
        cmdStr = "INSERT INTO 'PersonalNote' VALUES ( " + noteNo + ",?,?,?)";
        database.execSQL(cmdStr, new Object[]{noteTitle, noteText, noteDate});
        if (database.isOpen()) database.close();
    }

    public final void updateNote(long noteNo, String noteText) {
        String cmdStr;
        database = getWritableDatabase();
        // Only the Note column changes; title and date stay as they were. A NoteNo with no row
        // updates nothing and raises no error.
        cmdStr = "UPDATE 'PersonalNote' SET Note=? WHERE NoteNo=" + noteNo;
        database.execSQL(cmdStr, new Object[]{noteText});
        if (database.isOpen()) database.close();
    }

    /**
     * Maps columns 0 to 3 as NoteNo, NoteTitle, Note and Ndate, the order used by getAllNotes,
     * getNoteById and searchNotes. No field is decrypted.
     */
    public static PersonalNote readNote(final Cursor actCursor) throws Exception {
        final PersonalNote aNote = new PersonalNote();
        aNote.noteNo = actCursor.getLong(0);
        aNote.title = actCursor.getString(1);
        aNote.body = actCursor.getString(2);
        aNote.date = actCursor.getString(3);
        return aNote;
    }

    public final void deleteNote(final long noteId) {
        String cmdStr;
        database = getWritableDatabase();
        // Removes every row with this NoteNo. When none matches, nothing changes and no error is
        // raised.
        cmdStr = "Delete from 'PersonalNote' where NoteNo = " + noteId;
        database.execSQL(cmdStr);
        if (database.isOpen()) database.close();
    }

    public final long countNotes() throws Exception {

        database = getWritableDatabase();
        // count(*) always returns exactly one row, so moveToFirst alone positions the cursor. The
        // int read is widened to the long return type.
        Cursor cursor = database.rawQuery("select count(*) from 'PersonalNote'", null);
        cursor.moveToFirst();
        int cursorInt = cursor.getInt(0);
        cursor.close();
        if (database != null) database.close();
        return cursorInt;

    }

    /**
     * Column 0 is CaseID and column 1 is SectionID, the order of every ActMap query here.
     */
    public static CaseSection readActMap(final Cursor actCursor) throws Exception {
        final CaseSection aCaseSection = new CaseSection();
        aCaseSection.caseId = actCursor.getLong(0);
        aCaseSection.sectionId = actCursor.getLong(1);
        return aCaseSection;
    }

    /**
     * Returns one LevelInfo per UIFancyAdapter row. Level is read as a number, and LevelIDs is
     * decoded by decodeDes, giving null when that fails.
     */
    public final ArrayList getFancyLevels() throws Exception {
        ArrayList fancyL = new ArrayList();
        database = getWritableDatabase();
        String table = "UIFancyAdapter";
        final String qry = "select Level, LevelIDs from '" + table + "'";
        final Cursor fCursor = database.rawQuery(qry, null);
        fCursor.moveToFirst();
        while (!fCursor.isAfterLast()) {
            LevelInfo levelInfo = new LevelInfo();
            levelInfo.level = fCursor.getLong(0);
            levelInfo.levelIds = decodeDes(fCursor.getString(1));
            fancyL.add(levelInfo);
            fCursor.moveToNext();
        }
        fCursor.close();
        if (database != null) database.close();
        return fancyL;
    }

    public final Boolean isNotesLicensed() throws Exception {

        CaseId caseId = new CaseId();
        database = getWritableDatabase();
        String qry = "select IsNotesLicense from License";
        Cursor caseCursor = database.rawQuery(qry, null);
        caseCursor.moveToFirst();

        // Each License row replaces the previous one, so only the last row read decides the
        // result: 0 gives false, any other value true. For example, rows 0 then 1 give true, and
        // rows 1 then 0 give false.
        while (!caseCursor.isAfterLast()) {
            caseId = new CaseId();
            caseId.caseId = caseCursor.getLong(0);
            caseCursor.moveToNext();
        }
        caseCursor.close();
        if (database != null) database.close();

        if (caseId.caseId == 0)
            return false;
        else
            return true;
    }

    public final void setNotesLicense(final Boolean isLicensed) {

        database = getWritableDatabase();
        String cmdStr;
        if (isLicensed) {
            // There is no WHERE clause, so every License row gets the same flag.
            cmdStr = "UPDATE License SET IsNotesLicense=1";
        } else
            cmdStr = "UPDATE License SET IsNotesLicense=0";
        database.execSQL(cmdStr);
        if (database.isOpen()) database.close();
    }

    public final ArrayList getAllNotes() throws Exception {

        ArrayList aSections = new ArrayList();
        database = getWritableDatabase();
        final String sectionQuery = "select NoteNo, NoteTitle, Note, Ndate from 'PersonalNote' ORDER BY NoteNo ASC";
        final Cursor sectionCursor = database.rawQuery(sectionQuery, null);
        sectionCursor.moveToFirst();
        while (!sectionCursor.isAfterLast()) {
            aSections.add(readNote(sectionCursor));
            sectionCursor.moveToNext();
        }
        sectionCursor.close();
        if (database != null) database.close();
        return aSections;
    }

    /**
     * Lists the sections whose SrNo equals some NoteNo in PersonalNote, so here a note number
     * doubles as a section number. Only chapterName, sectionName and actId are decrypted and set;
     * the other SectionRecord fields keep their defaults. A note number that repeats adds no extra
     * section, because IN only tests membership.
     */
    public final ArrayList getChapterActs() throws Exception {

        ArrayList aChapterActs = new ArrayList();
        database = getWritableDatabase();

        final String sectionQuery = "select ChapterName, SectionName, ActId from 'KTMA2014' where SrNo in (select NoteNo from 'PersonalNote' ) order by SrNo ASC";
        final Cursor sectionCursor = database.rawQuery(sectionQuery, null);
        sectionCursor.moveToFirst();
        SectionRecord aChapterAct;
        String aPartName, aSectionName;
        Cipher2 aHelper;
        while (!sectionCursor.isAfterLast()) {
            aHelper = new Cipher2();
            aChapterAct = new SectionRecord();
            aPartName = sectionCursor.getString(0);
            aChapterAct.chapterName = aHelper.decrypt(DATA_KEY, aPartName);
            aSectionName = sectionCursor.getString(1);
            aChapterAct.sectionName = aHelper.decrypt(DATA_KEY, aSectionName);
            String actId = sectionCursor.getString(2);
            aChapterAct.actId = aHelper.decrypt(DATA_KEY, actId);
            aChapterActs.add(aChapterAct);
            sectionCursor.moveToNext();
        }
        sectionCursor.close();
        if (database != null) database.close();
        return aChapterActs;
    }

    /**
     * Returns the rows with IsFav=1, built by readSection, so description is as stored.
     */
    public final ArrayList getFavorites() throws Exception {

        ArrayList aSections = new ArrayList();
        database = getWritableDatabase();
        final String sectionQuery = "select SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav, ActId from '"
            + "KTMA2014" + "' where IsFav=1";
        final Cursor sectionCursor = database.rawQuery(sectionQuery, null);
        sectionCursor.moveToFirst();
        while (!sectionCursor.isAfterLast()) {
            aSections.add(readSection(sectionCursor));
            sectionCursor.moveToNext();
        }
        sectionCursor.close();
        if (database != null) database.close();
        return aSections;
    }

    public final long countFavorites() throws Exception {

        database = getWritableDatabase();
        Cursor cursor = database.rawQuery("select count(*) from 'KTMA2014' where IsFav=1", null);
        cursor.moveToFirst();
        int cursorInt = cursor.getInt(0);
        cursor.close();
        if (database != null) database.close();
        return cursorInt;

    }

    public final void setFavorite(final long aSectionId, Boolean isFavorite) {
        String cmdStr;
        database = getWritableDatabase();

        // Writes 1 or 0 into IsFav of the rows with this SrNo; this is the flag read by
        // getFavorites, countFavorites and getSectionIsFav. When no row matches, nothing changes.
        if (isFavorite) {
            cmdStr = "UPDATE 'KTMA2014' SET " + "IsFav=1 " + " WHERE  " + "SrNo=" + aSectionId;
        } else
            cmdStr = "UPDATE 'KTMA2014' SET " + "IsFav=0 " + " WHERE  " + "SrNo=" + aSectionId;

        database.execSQL(cmdStr);
        if (database.isOpen()) database.close();
    }

    /**
     * Returns the last row read for this SrNo. When none matches, it returns the empty
     * SectionRecord built at the start rather than null.
     */
    public final SectionRecord getSectionById(final long sectionId) throws Exception {
        SectionRecord aRecord = new SectionRecord();
        ArrayList sections = new ArrayList();
        database = getWritableDatabase();
        final String sectionQuery = "select SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav, ActId from '"
            + "KTMA2014" + "' where SrNo=" + sectionId;
        final Cursor sectionCursor = database.rawQuery(sectionQuery, null);
        sectionCursor.moveToFirst();
        while (!sectionCursor.isAfterLast()) {
            aRecord = readSection(sectionCursor);
            sections.add(aRecord);
            sectionCursor.moveToNext();
        }
        sectionCursor.close();
        if (database != null) database.close();
        return aRecord;
    }

    /**
     * Returns a list rather than one note: it is empty when no row has this NoteNo and holds every
     * match if NoteNo repeats.
     */
    public final ArrayList getNoteById(final long noteId) throws Exception {

        ArrayList aNotes = new ArrayList();
        database = getWritableDatabase();
        final String sectionQuery = "select NoteNo, NoteTitle, Note, Ndate from 'PersonalNote' where NoteNo=" + noteId;
        final Cursor notesCursor = database.rawQuery(sectionQuery, null);
        notesCursor.moveToFirst();
        while (!notesCursor.isAfterLast()) {
            aNotes.add(readNote(notesCursor));
            notesCursor.moveToNext();
        }
        notesCursor.close();
        if (database != null) database.close();
        return aNotes;
    }

    public final ArrayList getCaseDescriptions() throws Exception {

        ArrayList cases = new ArrayList();
        database = getWritableDatabase();
        final String sectionQuery = "select SrNo, CaseDescription from 'UICase'";
        final Cursor actCursor = database.rawQuery(sectionQuery, null);
        actCursor.moveToFirst();
        CaseDescription act;
        while (!actCursor.isAfterLast()) {
            act = new CaseDescription();
            act.caseId = actCursor.getLong(0);
            // Each replaceAll turns every pair of single quotes into one quote. So it''s becomes
            // it's, and four quotes in a row become two after the first pass and one after the
            // second.
            act.description = decodeDes(actCursor.getString(1)).replaceAll("''", "'").replaceAll("''", "'");
            cases.add(act);
            actCursor.moveToNext();
        }
        actCursor.close();
        if (database != null) database.close();
        return cases;
    }

    /**
     * Finds the ActMap row with the smallest CaseID above actId and returns its SectionID, or 0
     * when there is none. With CaseIDs 3, 5 and 8 and actId 5, it returns the SectionID of CaseID
     * 8; with actId 8 it returns 0. LIMIT 1 makes the loop run at most once.
     */
    public final long getNextSectionId(final long actId) throws Exception {
        long nextSectionId = 0;
        database = getWritableDatabase();
        final String actQuery = "select CaseID, SectionID from 'ActMap' where CaseID > " + actId +
            " ORDER BY CaseID LIMIT 1";
        final Cursor actCursor = database.rawQuery(actQuery, null);
        actCursor.moveToFirst();
        while (!actCursor.isAfterLast()) {
            CaseSection act = readActMap(actCursor);
            nextSectionId = act.sectionId;
            actCursor.moveToNext();
        }
        actCursor.close();
        if (database != null) database.close();
        return nextSectionId;
    }

    /**
     * Mirrors getNextSectionId by taking the largest CaseID below actId. With CaseIDs 3, 5 and 8
     * and actId 5 it picks CaseID 3; with actId 3 it returns 0.
     */
    public final long getPreviousSectionId(final long actId) throws Exception {
        long previousSectionId = 0;
        database = getWritableDatabase();
        final String actQuery = "select CaseID, SectionID from 'ActMap' where CaseID < " + actId +
            " ORDER BY CaseID DESC LIMIT 1";
        final Cursor actCursor = database.rawQuery(actQuery, null);
        actCursor.moveToFirst();
        while (!actCursor.isAfterLast()) {
            CaseSection act = readActMap(actCursor);
            previousSectionId = act.sectionId;
            actCursor.moveToNext();
        }
        actCursor.close();
        if (database != null) database.close();
        return previousSectionId;
    }

    public final ArrayList getActMaps() throws Exception {
        ArrayList actMaps = new ArrayList();
        database = getWritableDatabase();
        // There is no ORDER BY, so rows come in whatever order SQLite returns them.
        final String actQuery = "select CaseID, SectionID from 'ActMap'";
        final Cursor actCursor = database.rawQuery(actQuery, null);
        actCursor.moveToFirst();
        while (!actCursor.isAfterLast()) {
            CaseSection act = readActMap(actCursor);
            actMaps.add(act);
            actCursor.moveToNext();
        }
        actCursor.close();
        if (database != null) database.close();
        return actMaps;
    }

    public final ArrayList searchNotes(final String keyword) throws Exception {
        final ArrayList notes = new ArrayList();
        database = getWritableDatabase();
        String cmdQuery = "select NoteNo, NoteTitle, Note, Ndate from 'PersonalNote' " +
            "WHERE NoteTitle like ? or Note like ? or Ndate like ?";
        // The keyword is wrapped in % and bound once for each LIKE. Any % or _ inside it still
        // acts as a wildcard, and SQLite's LIKE ignores case for ASCII letters.
        final String likeArg = "%" + keyword + "%";

        Pattern p = Pattern.compile("[0-9]");
        boolean b = p.matcher(keyword).find();
        // When the keyword holds any digit, all non-digits are dropped and the rest is parsed as
        // one number, which is also matched against NoteNo. For example, note 12a3 adds NoteNo =
        // 123. More digits than an int can hold make parseInt throw NumberFormatException out of
        // this method.
        if (b) {
            String cleanStr = keyword.replaceAll("[\\D]", "");
            int numVal = Integer.parseInt(cleanStr);
            cmdQuery = cmdQuery + " or NoteNo = " + numVal;
        }

        Cursor cursor = database.rawQuery(cmdQuery, new String[]{likeArg, likeArg, likeArg});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            notes.add(readNote(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null) database.close();
        return notes;
    }

    /**
     * Scans every KTMA2014 row and keeps those where the keyword, ignoring case, occurs in the
     * decrypted description or in chapterNo, chapterName, sectionName or actId. TextUtils.isEmpty
     * skips null or empty fields. An empty keyword therefore matches any row with at least one
     * non-empty field. Returned records keep description as stored, not the decrypted text.
     */
    public final ArrayList searchSections(final String keyWord) throws Exception {
        final ArrayList sections = new ArrayList();
        Cipher2 aHelper = new Cipher2();
        String encrypted = "tA23PdfLxCs3UrGyq7/1wgRm93lA8gUX48Syo6gzB1G/qFUE4rFwJ97WnBhLEB1N";
        encrypted = aHelper.decrypt(DATA_KEY, encrypted);
        database = getWritableDatabase();
        String cmdQuery = "select SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav, ActId from 'KTMA2014'";
        final Cursor cursor = database.rawQuery(cmdQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SectionRecord section = readSection(cursor);
            // The description key comes from the constant, decrypted once with DATA_KEY before the
            // loop and once more with DATA_KEY on each row. The row's description is then
            // decrypted with that result.
            String text = aHelper.decrypt(aHelper.decrypt(DATA_KEY, encrypted), section.description);
            if ((!TextUtils.isEmpty(text) && text.toLowerCase().contains(keyWord.toLowerCase()))
                || (!TextUtils.isEmpty(section.chapterNo) && section.chapterNo.toLowerCase().contains(keyWord.toLowerCase()))
                || (!TextUtils.isEmpty(section.chapterName) && section.chapterName.toLowerCase().contains(keyWord.toLowerCase()))
                || (!TextUtils.isEmpty(section.sectionName) && section.sectionName.toLowerCase().contains(keyWord.toLowerCase()))
                || (!TextUtils.isEmpty(section.actId) && section.actId.toLowerCase().contains(keyWord.toLowerCase()))) {
                sections.add(section);
            }
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null) database.close();
        return sections;
    }

    /**
     * Returns the decrypted section names in cursor order, duplicates kept, copied into an array
     * sized to the list.
     */
    public final String[] getSectionNames() throws Exception {
        ArrayList sectionNames = new ArrayList();
        database = getWritableDatabase();
        String cmdQuery = "select SrNo, ChapterNo, ChapterName, SectionName, Description, IsFav, ActId from 'KTMA2014'";

        Cursor cursor = database.rawQuery(cmdQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            SectionRecord section = readSection(cursor);
            sectionNames.add(section.sectionName);
            cursor.moveToNext();
        }
        cursor.close();
        if (database != null) database.close();
        String[] sectionIdsArray = new String[sectionNames.size()];
        sectionNames.toArray(sectionIdsArray);
        return sectionIdsArray;
    }

    /**
     * The context is kept for onUpgrade, which reads its script from the app's assets.
     */
    public LawDatabase(Context context) {
        super(context);
        this.context = context;
    }

    // runs each line of the bundled upgrade script
    @Override
    public final void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        BufferedReader reader = null;
        // If the asset cannot be opened or read, the IOException is dropped and onUpgrade returns
        // normally, keeping whatever lines already ran.
        try {
            reader = new BufferedReader(
                new InputStreamReader(context.getAssets().open("databases/database_upgrade.txt"), "UTF-8"));
            String mLine;
            // Each line runs as one statement, whatever oldVersion and newVersion are, so every
            // statement in the script must fit on a single line.
            while ((mLine = reader.readLine()) != null) {
                db.execSQL(mLine);
            }
        } catch (IOException e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
    }

}
