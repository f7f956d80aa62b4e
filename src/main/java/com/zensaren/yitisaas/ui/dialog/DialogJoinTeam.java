/*
 * Plain Dialog built on dialog_join_team with one input field. The listener given at construction
 * is attached in onCreate to the send button, and the handler reads the typed text through
 * getInputStr. setObj and getObj only carry a caller object through.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.StringUtils;

public class DialogJoinTeam extends Dialog {

     TextView tvTitle;
     TextView tvSendJoinTeam;
     EditText etJoinTeam;
     LinearLayout llTeamInfo,llTeamNot;

     Activity context;
     Object obj;

    private View.OnClickListener mClickListener;

    public DialogJoinTeam(Activity context, View.OnClickListener clickListener) {
        super(context);
        this.context = context;
        this.mClickListener = clickListener;
    }

    public DialogJoinTeam(Activity context, int themeResId, View.OnClickListener clickListener) {
        super(context, themeResId);
        this.context = context;
        this.mClickListener = clickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_join_team);

        etJoinTeam = findViewById(R.id.etJoinTeam);
        tvTitle = findViewById(R.id.tvTitle);
        tvSendJoinTeam = findViewById(R.id.tvSendJoinTeam);
        llTeamInfo = findViewById(R.id.llTeamInfo);
        llTeamNot = findViewById(R.id.llTeamNot);

        // Attached only after the layout exists, so any taps go to the listener passed to the
        // constructor.
        tvSendJoinTeam.setOnClickListener(mClickListener);
        setCancelable(true);
    }

    public void setInfoText(String userName,String userPhone){

    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

     /**
      * Returns null until onCreate has run.
      */
     public EditText getEtJoinTeam() {
        return etJoinTeam;
    }

    /**
     * Returns "" until onCreate has set etJoinTeam. After that the text is trimmed: "  abc " gives
     * "abc", and input that is all blanks gives "", so one empty check covers both cases.
     */
    public String getInputStr() {
         if(etJoinTeam==null){
             return "";
         }
        return StringUtils.nullStrToEmpty(etJoinTeam.getText().toString().trim());
    }
}
