package com.pririlin.KenyasTheMarriageAct2014;

import androidx.appcompat.app.AppCompatActivity;

public class SearchNotes extends AppCompatActivity {
	public static int[] srNos;
	public static String[] sectionNames;
}
