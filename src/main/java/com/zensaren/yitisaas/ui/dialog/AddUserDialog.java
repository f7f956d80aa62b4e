/*
 * Bottom sheet built on BottomDialogBase that inflates dialog_add_user in onCreate and looks up
 * five row layouts, three icon and text pairs and a close icon. The caller then picks one of two
 * sets of visible rows and sends every tap to one shared click listener. setAdminJoinView,
 * setTeamUserJoinView and setmClickListener use fields that only onCreate assigns, so calling any
 * of them first throws a NullPointerException. setObj and getObj carry any object along so the
 * click handler can read it back.
 */
package com.zensaren.yitisaas.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;

public class AddUserDialog extends BottomDialogBase {

    LinearLayout llItem1,llItem2,llItem3,llItem4,llItem5;
    TextView tv1,tv2,tv3;
    ImageView iv1,iv2,iv3,ivClose;

    Activity context;
    Object obj;
    int type;

    private View.OnClickListener mClickListener;

    public AddUserDialog(Context context) {
        super(context);
    }

    public AddUserDialog(Context context,int type) {
        super(context);
        this.type = type;
    }

    /**
     * Keeps rows 1 and 3 and hides rows 2, 4 and 5. GONE takes the hidden rows out of the layout,
     * so the sheet shrinks instead of leaving blank gaps.
     */
    public void setAdminJoinView(){
        llItem1.setVisibility(View.VISIBLE);
        llItem2.setVisibility(View.GONE);
        llItem3.setVisibility(View.VISIBLE);
        llItem4.setVisibility(View.GONE);
        llItem5.setVisibility(View.GONE);
    }



    /**
     * The reverse of setAdminJoinView: only rows 4 and 5 stay visible.
     */
    public void setTeamUserJoinView(){
        llItem1.setVisibility(View.GONE);
        llItem2.setVisibility(View.GONE);
        llItem3.setVisibility(View.GONE);
        llItem4.setVisibility(View.VISIBLE);
        llItem5.setVisibility(View.VISIBLE);
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public Object getObj() {
        return obj;
    }

    @Override
    protected void onCreate() {
        setContentView(R.layout.dialog_add_user);
        ivClose = findViewById(R.id.ivClose);
        llItem1 = findViewById(R.id.llItem1);
        llItem2 = findViewById(R.id.llItem2);
        llItem3 = findViewById(R.id.llItem3);
        llItem4 = findViewById(R.id.llItem4);
        llItem5 = findViewById(R.id.llItem5);

        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        tv1 = findViewById(R.id.tv1);
        tv2 = findViewById(R.id.tv2);
        tv3 = findViewById(R.id.tv3);


        // Lets the back key cancel the sheet.
        setCancelable(true);
    }




    /**
     * A null listener is ignored, and any listener set earlier stays in place. One listener serves
     * all five rows and the close icon, so the handler has to tell them apart by view id.
     */
    public void setmClickListener(View.OnClickListener mClickListener) {
        if (mClickListener != null) {
            this.mClickListener = mClickListener;
            llItem1.setOnClickListener(mClickListener);
            llItem2.setOnClickListener(mClickListener);
            llItem3.setOnClickListener(mClickListener);
            llItem4.setOnClickListener(mClickListener);
            llItem5.setOnClickListener(mClickListener);
            ivClose.setOnClickListener(mClickListener);
        }
    }
}
