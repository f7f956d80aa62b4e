/*
 * Shows the signed-in user's profile page: avatar, name, phone, role label, a menu list, and
 * actions to create a second role, switch role type or leave a team. onCreateView reads the
 * current user from MyApplication into userModel, then builds the menu, fills the header and wires
 * throttled clicks; onResume reloads only the avatar, name and phone. The role and team actions
 * open dialogs that receive this fragment, and onClick dispatches on their button ids, reading the
 * shared dialog fields set when each dialog opened. Confirmed choices go to setUserInfo,
 * setRoleType or logoutTeam, which post to UserApi and update the global user.
 */
package com.zensaren.yitisaas.ui.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.jakewharton.rxbinding3.view.RxView;
import com.zensaren.yitisaas.Common.OvalImageView;
import com.zensaren.yitisaas.MyApplication;
import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.db.UserModelDao;
import com.zensaren.yitisaas.entity.MyAdapterModel;
import com.zensaren.yitisaas.entity.OtherModel;
import com.zensaren.yitisaas.entity.ResultModel;
import com.zensaren.yitisaas.entity.UserModel;
import com.zensaren.yitisaas.net.retrofit.MyConsumer;
import com.zensaren.yitisaas.net.retrofit.MyRetrofit;
import com.zensaren.yitisaas.net.retrofit.api.UserApi;
import com.zensaren.yitisaas.ui.MainActivity;
import com.zensaren.yitisaas.ui.dialog.DialogInfo;
import com.zensaren.yitisaas.ui.dialog.DialogJoinTeam;
import com.zensaren.yitisaas.ui.dialog.DialogUserTypeChange;
import com.zensaren.yitisaas.ui.dialog.MyPopupDialog;
import com.zensaren.yitisaas.ui.login.WebActivity;
import com.zensaren.yitisaas.ui.my.listener.onClickListenerMyList;
import com.zensaren.yitisaas.ui.workbenck.admin.TeamUserListActivity;
import com.zensaren.yitisaas.util.ImageUtil;
import com.zensaren.yitisaas.util.NetUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the View.OnClickListener handed to each dialog it opens, so onClick below handles dialog
 * button ids rather than ids from this fragment's own layout.
 */
public class MyFragment extends SimpleImmersionFragment implements View.OnClickListener {

    private MyViewModel myViewModel;
    MainActivity mainActivity;
    OvalImageView im_avatar;
    TextView tv_user_name,tv_phone,tv_job,tvEditInfo,tvRoleRight;
    ImageUtil imageUtil = new ImageUtil();
    /**
     * Snapshot of the global current user, null when nobody is signed in; re-read in onCreateView
     * and onResume and consulted by the role and team actions before they do anything.
     */
    UserModel userModel;
    ImageView ivUserType;
    LinearLayout llUserTypeSelect;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be MainActivity, or this cast throws ClassCastException; its progress
        // dialog, toasts, confirm dialog and lifecycle binding are used throughout.
        mainActivity = (MainActivity) getActivity();
        myViewModel =
                ViewModelProviders.of(this).get(MyViewModel.class);
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        im_avatar = root.findViewById(R.id.im_avatar);
        ivUserType = root.findViewById(R.id.ivUserType);
        tv_user_name = root.findViewById(R.id.tv_user_name);
        tv_phone = root.findViewById(R.id.tv_phone);
        tv_job = root.findViewById(R.id.tvUserType);
        tvEditInfo = root.findViewById(R.id.tvEditInfo);
        tvRoleRight = root.findViewById(R.id.tvRoleRight);
        llUserTypeSelect= root.findViewById(R.id.llUserTypeSelect);
        // Must be read before initView, because getListData decides from it whether the team entry
        // exists and which label it gets.
        userModel = MyApplication.getInstant().getSaasCureentUser();
        initView(root);
        initViewValue();
        initOnClickEvent();
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the header's avatar, name and phone are refreshed here; the role label, role button
        // text and menu list keep what onCreateView built.
        userModel = MyApplication.getInstant().getSaasCureentUser();
        if(userModel != null){
            imageUtil.setImageViewUrl(getContext(), im_avatar, userModel.getAvatar(), R.drawable.ic_default_tx);
            tv_user_name.setText(userModel.getU_name());
            tv_phone.setText(userModel.getPhone());
        }
    }


    private void initOnClickEvent() {
        RxView.clicks(llUserTypeSelect)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        clickChangeUserType();
                    }
                });


        RxView.clicks(tvEditInfo)
                .throttleFirst(1, TimeUnit.SECONDS)//1秒钟内只允许点击一次
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        startActivity(new Intent(mainActivity, UserInfoActivity.class));
                    }
                });
    }

    private void clickChangeUserType() {
        if(userModel==null){
            return;
        }
        // A user whose second role was never created (its id still 0) is offered creation instead
        // of a switch: role_type 2 with role_tu_id 0 asks for roleId 2, role_type 3 with
        // role_ta_id 0 asks for roleId 1.
        if((userModel.getRole_type() == 2) && (userModel.getRole_tu_id() == 0)){
            addUserRole(2, "安装工");
            return ;
        }else if((userModel.getRole_type() == 3) && (userModel.getRole_ta_id() == 0)){
            addUserRole( 1, "班组长");
            return ;
        }
        // Otherwise the switch dialog opens with the current role_type; its tvYes and tvNo buttons
        // come back through onClick.
        dialogUserTypeChange = new DialogUserTypeChange(getActivity(), this);
        dialogUserTypeChange.show();
        dialogUserTypeChange.setData(userModel.getRole_type());
    }

    /**
     * roleId is handed to the popup; tvBottom3 later reads it back with getUserRoleType and sends it to
     * setUserInfo.
     */
    private void addUserRole(int roleId, String role) {
        // The role text only fills the confirmation question; in onClick, tvBottom1 cancels and
        // tvBottom3 confirms and sends the request.
        myPopupDialog = new MyPopupDialog(getActivity(), this);
        myPopupDialog.show();
        myPopupDialog.initViewData(roleId, "您是否确认创建『"+role+"』身份？","创建身份");
    }

    /**
    * 显示我的团队信息
    * */
    private void clickMyTeam() {
        if(userModel==null){
            return;
        }
        // Receives the whole user object; its tvJoinTeam and tvOutTeam buttons are handled in
        // onClick, which dismisses it.
        dialogInfo = new DialogInfo(getActivity(), this);
        dialogInfo.show();
        dialogInfo.setObj(userModel);

    }

    @Override
    public void onClick(View view) {
        // Each case matches a button of one of the dialogs; the null checks cover a click arriving
        // before the matching dialog field was ever assigned.
        switch (view.getId()){
            case R.id.tvJoinTeam:
                mainActivity.showJoinTypeDialog();
                if(dialogInfo!=null){
                    dialogInfo.dismiss();
                }
                break;
            case R.id.tvOutTeam:
                if(dialogInfo!=null){
                    dialogInfo.dismiss();
                }
                // Leaving the team happens only after MainActivity's confirm dialog reports
                // onClickOk; choosing no does nothing.
                mainActivity.showConfirmDialog("温馨提示", "确定退出此团队？", new MyPopupDialog.ConfirmClickListener() {
                    @Override
                    public void onClickOk() {
                        logoutTeam();
                    }

                    @Override
                    public void onClickNo() {

                    }
                });
                break;
            case R.id.tvYes:
                if (dialogUserTypeChange != null) {
                    dialogUserTypeChange.dismiss();
                    // Toggles between the two role types: 2 becomes 3, and any other value, 3
                    // included, becomes 2.
                    if(userModel.getRole_type() == 2){
                        setRoleType(3);
                    }else{
                        setRoleType(2);
                    }

                }
                break;
            case R.id.tvNo:
                if (dialogUserTypeChange != null) {
                    // Clears team_user_id on the local user object only; nothing is sent to the
                    // server.
                    userModel.setTeam_user_id(0);
                    dialogUserTypeChange.dismiss();
                }
                break;
            case R.id.tvBottom1:
                if (myPopupDialog != null) {
                    myPopupDialog.dismiss();
                }
                break;
            case R.id.tvBottom3:
                if (myPopupDialog != null) {
                    myPopupDialog.dismiss();
                    setUserInfo(myPopupDialog.getUserRoleType());
                }
                break;
            case R.id.tvSendJoinTeam:
                if(dialogJoinTeam!=null){
                    dialogJoinTeam.dismiss();
                }
                break;
        }
    }

    private void initViewValue() {

        if(userModel!=null){
            imageUtil.setImageViewUrl(getContext(), im_avatar, userModel.getAvatar(), R.drawable.ic_default_tx);
            tv_user_name.setText(userModel.getU_name());
            tv_phone.setText(userModel.getPhone());
            // role_type 1 clears the label; 2 and 3 set label and icon and, when the matching
            // second-role id is still 0, turn the role button into an offer to create one; any
            // other value leaves these views as inflated.
            switch(userModel.getRole_type()){
                case 1:
                    tv_job.setText("");
                    break;
                case 2:
                    if(userModel.getRole_tu_id()==0){
                        tvRoleRight.setText("创建新角色");
                    }
                    tv_job.setText("班组长");
                    ivUserType.setImageResource(R.drawable.icon_team_admin);
                    break;
                case 3:
                    if(userModel.getRole_ta_id()==0){
                        tvRoleRight.setText("创建新角色");
                    }
                    tv_job.setText("安装工");
                    ivUserType.setImageResource(R.drawable.icon_team_user);
                    break;
            }
        }else{
            // Signed-out placeholders: a login prompt as the name and a fixed avatar background.
            tv_user_name.setText("请登录");
            tv_phone.setText("");
            tv_job.setText("");
            im_avatar.setBackground(getActivity().getResources().getDrawable(R.drawable.touxiang_hongmao));
        }
    }

    /**
     * Each is set when its dialog opens and kept afterwards, so onClick can dismiss it or read
     * from it; a new dialog replaces the old one on every open.
     */
    MyPopupDialog myPopupDialog;
    DialogInfo dialogInfo;
    DialogJoinTeam dialogJoinTeam;
    DialogUserTypeChange dialogUserTypeChange;

    public void initView(View root) {
        LinearLayout userInfoRL = root.findViewById(R.id.userInfoRL);
        RecyclerView recyclerView = root.findViewById(R.id.my_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter gets the list built once from the user at creation time; it is not rebuilt
        // when the user changes.
        MyAdapter adapter = new MyAdapter(getContext(), (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE), getListData());
        adapter.setMyOnClickListener(new onClickListenerMyList() {
            @Override
            public void onClickMyListItem(MyAdapterModel model) {
                // A null model from the adapter is ignored; otherwise only its id decides the
                // action.
                if (model == null) {
                    return;
                }
                onClickListItem(model.getmId());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void onClickListItem(int id) {
        switch (id) {
            case 1://我的团队
                if(userModel==null){
                    return;
                }
                // role_type 2 gets the full team member screen, every other role only the team
                // info dialog.
                if(userModel.getRole_type()==2){
                    startActivity(new Intent(mainActivity, TeamUserListActivity.class));
                }else{
                    clickMyTeam();
                }
                break;
            case 2://意见反馈
                startActivity(new Intent(mainActivity, FeedbackActivity.class));
                break;
            case 3://关于我们
                startActivity(new Intent(mainActivity, AboutListActivity.class));
                break;
            case 4://系统设置
                startActivity(new Intent(mainActivity, SystemSetActivity.class));
                break;
            case 9:
                startActivity(new Intent()
                        .setClass(getContext(), WebActivity.class)
                        .putExtra("type", 1));
                break;
        }
    }

    private List<MyAdapterModel> getListData() {
        List<MyAdapterModel> list = new ArrayList<>();
        if(userModel!=null){
            if(userModel.getRole_type() == 2){
                // A signed-in user gets four entries with ids 1 to 4, a signed-out one three (2 to
                // 4); the id 1 label follows the same role_type 2 test that onClickListItem uses
                // to choose its target.
                list.add(new MyAdapterModel(1, "团队管理", R.drawable.new_my_team));
            }else{
                list.add(new MyAdapterModel(1, "我的团队", R.drawable.new_my_team));
            }
        }
        list.add(new MyAdapterModel(2, "意见反馈", R.drawable.new_my_yijian));
        list.add(new MyAdapterModel(3, "关于我们", R.drawable.new_my_about));
        list.add(new MyAdapterModel(4, "系统设置", R.drawable.new_my_set));
        return list;
    }

    /**
    * 设置班组长、安装工
    * */
    public void setUserInfo(final int roleId) {
        // Stops before showing progress when NetUtils.isConnectedMes returns false.
        if(!NetUtils.isConnectedMes(getActivity())){
            return;
        }
        mainActivity.showProgressDialog(false,"");
        Map<String, Object> mapNet = new HashMap<>();
        // The body carries only role_id; roleId is final so the callback can choose which
        // second-role id to store.
        mapNet.put("role_id", roleId);
        MyRetrofit.get(getActivity())
                .create(UserApi.class)
                .userIdentityList(NetUtils.getRequestBody(mapNet))
                .compose(mainActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<OtherModel>() {
                    @Override
                    public void onSucceed(ResultModel<OtherModel> model) {
                        // No UI updates once the fragment has left its activity or it is closing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (model.getCode() == 1) {
                            mainActivity.showToast(true, model.getMessage());
                            // The server returns the new role's id in other_id: for roleId 2 and
                            // other_id 15, role_tu_id becomes 15, so the next tap in
                            // clickChangeUserType skips the create prompt and opens the switch
                            // dialog.
                            int other_id = model.getObject().getOther_id();
                            if (roleId == 2) {
                                userModel.setRole_tu_id(other_id);
                                // The global user is set too, so code reading MyApplication sees
                                // the new id.
                                MyApplication.getInstant().getSaasCureentUser().setRole_tu_id(other_id);
                            }
                            if (roleId == 1) {
                                userModel.setRole_ta_id(other_id);
                                MyApplication.getInstant().getSaasCureentUser().setRole_ta_id(other_id);
                            }
                            // Button text changes from the create offer to switching identity.
                            tvRoleRight.setText("切换身份");
                        } else {
                            mainActivity.showToast(false, model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mainActivity.showToast(false, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses the progress dialog shown at the start of setUserInfo.
                        mainActivity.dismissProgressDialog();
                    }
                });
    }

    /**
     * 退出团队
     * */
    public void logoutTeam() {
        if(!NetUtils.isConnectedMes(getActivity())){
            return;
        }
        mainActivity.showProgressDialog(false,"");
        // Empty map: the request sends no fields.
        HashMap<String, Object> mapNet = new HashMap<>();
        MyRetrofit.get(getActivity())
                .create(UserApi.class)
                .logoutTeam(NetUtils.getRequestBody(mapNet))
                .compose(mainActivity.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyConsumer<UserModel>() {
                    @Override
                    public void onSucceed(ResultModel<UserModel> model) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (model.getCode() == 1) {
                            // The server's user replaces both the stored copy and the global user
                            // before openMainView is called on the host.
                            UserModel userInfo = model.getData();
                            UserModelDao.insertUser(userInfo);
                            //修改全局变量中的User对象
                            MyApplication.getInstant().setSaasCureentUser(userInfo);
                            mainActivity.openMainView();
                        } else {
                            mainActivity.showToast(false, model.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        mainActivity.showToast(false, errorMsg);
                    }

                    @Override
                    public void onFinish() {
                        // Dismisses only while MainActivity is not finishing.
                        if (!mainActivity.isFinishing()) {
                            mainActivity.dismissProgressDialog();
                        }
                    }
                });
    }


    /**
    * 设置角色；2-班组长 3-安装工
    * */
    private void setRoleType(int roleType) {
        // Skipped entirely when isConnectedMes returns false, so no progress dialog appears.
        if (NetUtils.isConnectedMes(getActivity())) {
            mainActivity.showProgressDialog(false, "");
            Map<String, Object> mapNet = new HashMap<>();
            // Values follow the same numbering as role_type in initViewValue.
            mapNet.put("role_type", roleType);//2-班组长 3-安装工

            MyRetrofit.get(getActivity())
                    .create(UserApi.class)
                    .setRoleType(NetUtils.getRequestBody(mapNet))
                    .compose(mainActivity.bindToLifecycle())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new MyConsumer<UserModel>() {
                        @Override
                        public void onSucceed(ResultModel<UserModel> model) {
                            // On success the returned user is stored through UserModelDao, set as
                            // the global user, and the host's openMainView is called.
                            if (model.getCode() == 1) {
                                UserModel userInfo = model.getData();
                                UserModelDao.insertUser(userInfo);
                                //修改全局变量中的User对象
                                MyApplication.getInstant().setSaasCureentUser(userInfo);
                                mainActivity.openMainView();
                            } else {
                                mainActivity.showToast(false, model.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(String errorMsg) {
                            mainActivity.showToast(false, errorMsg);
                        }

                        @Override
                        public void onFinish() {
                            mainActivity.dismissProgressDialog();
                        }
                    });
        }
    }

    @Override
    public void initImmersionBar() {
        // Dark status bar font for a light page background; keyboard handling by the immersion
        // library is off.
        ImmersionBar.with(this)
                .statusBarColorTransformEnable(false)
                .keyboardEnable(false)
                .statusBarDarkFont(true)
                .init();
    }
}
