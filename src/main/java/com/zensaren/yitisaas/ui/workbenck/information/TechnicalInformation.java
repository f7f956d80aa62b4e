/*
 * Opens a screen that shows the technical_information layout and nothing else; it finds no views
 * and loads no data.
 */
package com.zensaren.yitisaas.ui.workbenck.information;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaren.yitisaas.R;

public class TechnicalInformation extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technical_information);
    }
}
