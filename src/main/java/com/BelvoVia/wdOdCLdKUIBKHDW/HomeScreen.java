package com.BelvoVia.wdOdCLdKUIBKHDW;

import android.content.Intent;

import b.b.c.j_2;
import b.t.a_2;

public class HomeScreen extends j_2 {
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(a_2.g("", 118));
        if (Integer.parseInt("") == 0) {
            intent.addCategory(a_2.g("", 45));
        }
        // Start as a new task
        intent.setFlags(268435456);
        startActivity(intent);
    }
}
