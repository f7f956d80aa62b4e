/*
 * Activity that shows the order_list layout and reads the name, age and is_dog extras from its
 * launching Intent, printing each to standard output; missing extras become null, 0 and false.
 */
package com.zensaren.yitisaas.ui.workbenck.order;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zensaren.yitisaas.R;

public class OrderList extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_list);

        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        int age = intent.getIntExtra("age", 0);
        boolean isdog = intent.getBooleanExtra("is_dog", false);

        System.out.print(name);
        System.out.print(age);
        System.out.print(isdog);


    }
}
