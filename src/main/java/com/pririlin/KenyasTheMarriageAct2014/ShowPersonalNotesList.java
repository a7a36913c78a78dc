package com.pririlin.KenyasTheMarriageAct2014;

import androidx.appcompat.app.AppCompatActivity;

public class ShowPersonalNotesList extends AppCompatActivity {
}
