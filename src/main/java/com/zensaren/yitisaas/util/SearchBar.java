/*
 * Builds a search bar in code inside a RelativeLayout, from XML attributes. It has two modes: a
 * title mode showing one rounded label, and an edit mode showing a rounded frame, a search icon, a
 * text field and a right-hand label. initView adds the views in stacking order, wires their
 * positions through view ids, and starts in title mode. showEditText and showTextView switch
 * between the modes, and getEditText reads the trimmed query.
 */
package com.zensaren.yitisaas.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zensaren.yitisaas.R;

public class SearchBar extends RelativeLayout {

    private String titleStr;//搜索框左选择区域的字符串
    private int editStrColor;//搜索字符的颜色
    private int titleStrColor;//搜索选择区域的字体颜色
    private float titleTextSize; // 搜索框字符串大小
    private String hintStr;//搜索框的提示字符串
    private Drawable titleBackground;//顶端部分的背景
    private Drawable backgroundViewColor;//全部背景颜色
    private TextView textView;//显示搜索提示
    private EditText editText;//编辑框
    private TextView searchTextView;//搜索字符
    private ImageView imageView;//搜索图片
    private View backgroundView;//整体边框
    private View backgroundView2;//编辑框的边框
    private LayoutParams titleParams;
    private LayoutParams searchTextViewParams;
    private LayoutParams backgroundViewParams;
    private LayoutParams backgroundViewParams2;
    private LayoutParams imageViewParams;
    private LayoutParams editTextParams;

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes missing from XML fall back to 0, so colours become transparent and text size
        // becomes zero. The array is recycled only after every value is copied into fields,
        // because initView reads the fields, not the array.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SearchBar);
        titleStr = typedArray.getString(R.styleable.SearchBar_sbarWordTitle);
        hintStr = typedArray.getString(R.styleable.SearchBar_sbarWordHint);
        titleStrColor = typedArray.getColor(R.styleable.SearchBar_sbarTitleColor, 0);
        editStrColor = typedArray.getColor(R.styleable.SearchBar_sbarEditTextColor, 0);
        titleTextSize = typedArray.getDimension(R.styleable.SearchBar_sbarTitleSize, 0);
        titleBackground = typedArray.getDrawable(R.styleable.SearchBar_sbarTitleBackground);
        backgroundViewColor = typedArray.getDrawable(R.styleable.SearchBar_sbarBackground);
        typedArray.recycle();
        initView(context);
    }

    private void initView(Context context) {
        imageView = new ImageView(context);
        searchTextView = new TextView(context);
        textView = new TextView(context);
        editText = new EditText(context);
        backgroundView = new View(context);
        backgroundView2 = new View(context);
        backgroundViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundViewParams.addRule(CENTER_IN_PARENT);
        backgroundView.setBackground(backgroundViewColor);
        addView(backgroundView, backgroundViewParams);

        // A white box with 25 px corners and a zero-width stroke is shared by the title, the edit
        // frame and the edit field.
        int strokeWidth = 0;
        int roundRadius = 25;
        int strokeColor = Color.parseColor("#FFFFFF");
        int fillColor = Color.parseColor("#FFFFFF");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(fillColor);
        gradientDrawable.setCornerRadius(roundRadius);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        // Replaces any titleBackground from XML. textView, backgroundView2 and editText each get
        // their own copy of this GradientDrawable, so each keeps its own bounds.
        titleBackground = gradientDrawable;
        textView.setTextColor(titleStrColor);
        textView.setBackground(titleBackground);
        textView.setText(titleStr);
        // getDimension already returns pixels, so the size is applied as PX; the default SP unit
        // would scale it a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        textView.setGravity(Gravity.CENTER);
        backgroundView2.setBackground(titleBackground.getConstantState().newDrawable());
        // Ids 1, 2 and 3 are set before the rules below read getId(); without them getId() would
        // return NO_ID, and LEFT_OF, ALIGN_LEFT and RIGHT_OF would have no anchor.
        backgroundView2.setId(1);
        // The right-hand label shows the same titleStr as the title.
        searchTextView.setText(titleStr);
        searchTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        searchTextView.setGravity(Gravity.CENTER);
        searchTextView.setId(2);
        editText.setTextColor(editStrColor);
        editText.setBackground(titleBackground.getConstantState().newDrawable());
        editText.setHint(hintStr);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        // Only right padding is set, because the space for the icon on the left comes from the
        // RIGHT_OF rule.
        editText.setPadding(0,0,20,0);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
        editText.setMaxLines(1);
        imageView.setImageResource(R.drawable.search_icon);
        imageView.setPadding(20, 20, 20, 20);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        imageView.setId(3);
        this.setBackgroundColor(Color.TRANSPARENT);
        getResources().getDisplayMetrics();
        titleParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        // These margins, like all the others below, are raw pixels, so their on-screen size varies
        // with screen density.
        titleParams.setMargins(30, 24, 30, 24);
        addView(textView, titleParams);

// 搜索输入右侧 搜索字符
        searchTextViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        searchTextViewParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        searchTextViewParams.setMargins(10, 24, 30, 24);
        addView(searchTextView, searchTextViewParams);
// 编辑输入框
        backgroundViewParams2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The frame stretches from the left edge up to the search label and sits behind the icon
        // and the field.
        backgroundViewParams2.addRule(RelativeLayout.LEFT_OF, searchTextView.getId());
        backgroundViewParams2.setMargins(30, 24, 10, 24);
        addView(backgroundView2, backgroundViewParams2);
// 搜索图片
        imageViewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imageViewParams.setMargins(0, 24, 0, 24);
        imageViewParams.addRule(CENTER_VERTICAL);
        // The icon is placed at the frame's left edge, inside it.
        imageViewParams.addRule(RelativeLayout.ALIGN_LEFT, backgroundView2.getId());
        addView(imageView, imageViewParams);
// 编辑框输入框
        editTextParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editTextParams.setMargins(0, 24, 30, 24);
        // editText fills the space between icon and label, and it draws above backgroundView2
        // because it is added later.
        editTextParams.addRule(RelativeLayout.LEFT_OF, searchTextView.getId());
        editTextParams.addRule(RelativeLayout.RIGHT_OF, imageView.getId());
        addView(editText, editTextParams);
        // The bar starts in title mode: only backgroundView and textView are visible until
        // showEditText is called.
        editText.setVisibility(View.GONE);
        searchTextView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        backgroundView2.setVisibility(View.GONE);
    }

    public void setSearchBarTitle(String searchBarTitle){
        // Changes only the title; searchTextView keeps the titleStr from XML.
        textView.setText(searchBarTitle);
    }

    //显示搜索编辑框
    public void showEditText() {
        // Edit mode. showTextView sets exactly the opposite visibilities, so the two can be called
        // repeatedly in any order.
        editText.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        searchTextView.setVisibility(View.VISIBLE);
        backgroundView2.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    //显示提示
    public void showTextView() {
        editText.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
        searchTextView.setVisibility(View.GONE);
        backgroundView2.setVisibility(View.GONE);
        textView.setVisibility(View.VISIBLE);
    }

    //获取搜索字符控件
    public TextView getSearchTextView() {
        return searchTextView;
    }

    //获取编辑框的输入内容
    public String getEditText() {
        if (editText != null) {
            // Input is trimmed, so a query of only spaces reads as "".
            return editText.getText().toString().trim();
        }
        return "";
    }
}
