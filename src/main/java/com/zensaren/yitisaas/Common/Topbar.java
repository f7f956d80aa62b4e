/*
 * Builds a title bar from XML attributes. The constructor reads the styled attributes once, then
 * creates a left icon, a transparent left button, a hidden right icon, a right button and a
 * centered title, adding them in that order so later views draw over earlier ones. Taps on the two
 * buttons go to an optional listener. The public setters change those child views after
 * construction.
 */
package com.zensaren.yitisaas.Common;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;
import com.zensaren.yitisaas.util.PixAndDpUtil;

public class Topbar extends RelativeLayout {
    private Button rightButton,leftButton;
    private ImageView rightImageView,leftImageView;
    private TextView tv_title;
    private String title;
    //如果想用户不能修改公用的控件参数，就应该将其private
    private LayoutParams titleParams,leftParams,rightParams,rightImageViewParams;
    private int titleTextColor;
    private float titleTextSize;
    private Drawable titleBackground;
    //接口
    private topbarClickListener mListner;
    private int leftTextColor,rightTextColor;
    private String leftText,rightText;
    private Drawable leftBackground,rightBackground;
    //接口暴露出去，给用户设置接口值
    public void setTopbarClickListner(topbarClickListener mListner){
        this.mListner = mListner;
    }

    //暴露方法给用户设置标题及控件属性
    public void setTitleText(String s){
        tv_title.setText(s);
    }

    public void setTitleColor(int titleTextColor){
        tv_title.setTextColor(titleTextColor);
    }

    /**
     * TextView.setTextSize(float) reads this value as scaled pixels (sp), while the constructor
     * sets the title size in raw pixels.
     */
    public void setTitleSize(int titleTextSize){
        tv_title.setTextSize(titleTextSize);
    }

    public void setLeftImageViewVisibility(int leftImageViewVisibility){
        leftImageView.setVisibility(leftImageViewVisibility);
    }

    public void setRightImageViewVisibility(int rightImageViewVisibility){
        rightImageView.setVisibility(rightImageViewVisibility);
    }
    /**
     * Makes the right icon visible, since the constructor leaves it GONE, and sets the resource as
     * its image, drawn over the background chosen in the constructor.
     */
    public void setRightImageView(int resourceId){
        rightImageView.setVisibility(VISIBLE);
        rightImageView.setImageResource(resourceId);
    }

    public void setRightButtonVisibility(int rightButtonVisibility){
        rightButton.setVisibility(rightButtonVisibility);
    }
    public void setRightButtonBackground(Drawable d){
        rightButton.setBackground(d);
    }
    public void setRightButtonText(String str){
        rightButton.setText(str);
    }

    //接口 ,点击事件接口，用户接收接口
    public interface topbarClickListener{
        //左按钮点击事件
        void leftClick();
        //右按钮点击事件
        void rightClick();
    }
    /**
     * This is the only constructor, so the bar needs an AttributeSet, as when inflated from XML;
     * every child view exists once it returns, which all the setters rely on.
     */
    public Topbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A background given in XML is kept; the main color is applied only when there is none.
        if (getBackground()==null){
            setBackgroundColor(getResources().getColor(R.color.mainColor));
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TopBar);
        //left
        leftText = typedArray.getString(R.styleable.TopBar_topbarLeftText);
        // The default 0 is a fully transparent color, so the left text cannot be seen unless the
        // attribute is set; the right text color below works the same way.
        leftTextColor= typedArray.getColor(R.styleable.TopBar_topbarLeftTextColor,0);
        leftBackground= typedArray.getDrawable(R.styleable.TopBar_topbarLeftBackground);
        //right
        rightText = typedArray.getString(R.styleable.TopBar_topbarRightText);
        rightTextColor= typedArray.getColor(R.styleable.TopBar_topbarRightTextColor,0);
        rightBackground= typedArray.getDrawable(R.styleable.TopBar_topbarRightBackground);
        //title
        title = typedArray.getString(R.styleable.TopBar_topbarTitle);
        // A missing title becomes a single space rather than null.
        title = title==null?" ":title;
        titleTextColor = typedArray.getColor(R.styleable.TopBar_topbarTitleTextColor,getResources().getColor(R.color.white));
        // The default is 6 dp converted to pixels; the result is a pixel size, and it is applied
        // with COMPLEX_UNIT_PX below.
        titleTextSize = typedArray.getDimension(R.styleable.TopBar_topbarTitleTextSize,PixAndDpUtil.dip2px(getContext(),6));
        titleBackground =typedArray.getDrawable(R.styleable.TopBar_topbarTitleBackground);

        //设置完毕记得要回收
        typedArray.recycle();

        //属性读取完毕后实例化控件
        leftButton = new Button(context);
        leftImageView = new ImageView(context);
        rightButton = new Button(context);
        rightImageView = new ImageView(context);
        tv_title = new TextView(context);

        leftButton.setTextColor(leftTextColor);
        leftButton.setText(leftText);
        rightButton.setTextColor(rightTextColor);
        rightButton.setText(rightText);

        tv_title.setTextColor(titleTextColor);
        tv_title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        tv_title.setGravity(Gravity.CENTER);
        tv_title.setBackground(titleBackground);
        tv_title.setText(title);

        //leftImageView
        if(leftBackground==null){
            // Falls back to a built-in drawable when no left background attribute is given.
            leftBackground=getResources().getDrawable(R.drawable.back_left_white);
        }

        leftImageView.setBackground(leftBackground);
        leftImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        leftImageView.setAdjustViewBounds(true);
        //leftImageView布局参数
        LayoutParams params = new LayoutParams(70,70);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.setMarginStart(20);
        addView(leftImageView,params);

        //leftButton布局参数，透明按钮覆盖在左侧图标上作为点击区域
        leftParams = new LayoutParams(200,LayoutParams.MATCH_PARENT);
        leftParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        // Only the background is made transparent; the button's text still shows in leftTextColor.
        leftButton.getBackground().setAlpha(0);
        addView(leftButton,leftParams);

        //rightImageView
        if(rightBackground==null){
            // The right icon falls back to a built-in drawable in the same way.
            rightBackground=getResources().getDrawable(R.drawable.icon_rw_log);
        }
        rightImageView.setBackground(rightBackground);
        rightImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        rightImageView.setAdjustViewBounds(true);

        //rightImageView布局参数
        rightImageViewParams = new LayoutParams(70,70);
        rightImageViewParams.addRule(RelativeLayout.CENTER_VERTICAL);
        rightImageViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rightImageViewParams.setMarginEnd(20);
        addView(rightImageView,rightImageViewParams);
        // Hidden at first; setRightImageView or setRightImageViewVisibility shows it.
        rightImageView.setVisibility(View.GONE);

        //rightButton布局参数
        rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        rightParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Transparent like the left button; any text it has still shows at the right edge, in the
        // same place as the icon.
        rightButton.getBackground().setAlpha(0);
        addView(rightButton,rightParams);


        //实例化title并确定相关属性
        titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
        // The title is added last, so it draws over the buttons wherever they overlap.
        titleParams.addRule(CENTER_IN_PARENT);
        addView(tv_title,titleParams);

          leftButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tap is dropped if no listener has been set.
                if (mListner != null)
                    mListner.leftClick();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mListner != null)
                    mListner.rightClick();
            }
        });
    }

}
