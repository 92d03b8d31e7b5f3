/*
 * Bottom navigation item view that inflates layout_nav_item into itself. init(res, title, clx)
 * then sets the icon, the title and a class whose name becomes the view's tag. Selection state is
 * pushed to the icon and title, and the two-argument setSelected also clears the previously
 * selected button. A Fragment can be stored on the button for later reuse.
 */
package com.valtavik.voicerecord;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

/**
 * 主页下面的导航按钮
 */
public class NavigationButton extends FrameLayout {
    private ImageView mIconView;
    private TextView mTitleView;
    private View mDot;

    private Fragment mFragment = null;
    private String mTag;
    private Class<?> mClx;

    public NavigationButton(Context context) {
        super(context);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public NavigationButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Inflates the layout with this view as root so the item's views become its children. Each
     * constructor calls this, so the three lookups work whichever constructor is used.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_nav_item, this);

        mIconView = findViewById(R.id.nav_iv_icon);
        mTitleView = findViewById(R.id.nav_tv_title);
        mDot = findViewById(R.id.nav_tv_dot);

    }

    /**
     * Selects or clears this button and makes the title bold when selected. It then deselects
     * lastNavigationButton unless that is null or this same button, so one call keeps a single
     * selection.
     */
    public void setSelected(boolean isSelected, NavigationButton lastNavigationButton) {
        super.setSelected(isSelected);

        mIconView.setSelected(isSelected);
        mTitleView.setSelected(isSelected);

        mTitleView.setTypeface(Typeface.defaultFromStyle(isSelected ? Typeface.BOLD : Typeface.NORMAL));
        if (lastNavigationButton != null && lastNavigationButton != this) {
            lastNavigationButton.setSelected(false);
        }
    }

    /**
     * This one-argument form resets the title to normal on deselect but does not make it bold on
     * select; the two-argument form is needed for that.
     */
    @Override
    public void setSelected(boolean isSelected) {
        super.setSelected(isSelected);
        mIconView.setSelected(isSelected);
        mTitleView.setSelected(isSelected);
        if (!isSelected) {
            mTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }


    /**
     * 显示小红点
     */
    public void showRedDot(boolean visibility) {
        mDot.setVisibility(visibility ? VISIBLE : GONE);
    }

    /**
     * 初始化参数
     */
    public void init(@DrawableRes int res, @StringRes int title, Class<?> clx) {
        mIconView.setImageResource(res);
        mTitleView.setText(title);

        mClx = clx;
        // clx must be non-null. Its fully qualified name becomes the tag returned by getTag, which
        // stays null until this call.
        mTag = mClx.getName();
    }

    public Class<?> getClx() {
        return mClx;
    }

    /**
     * Returns whatever fragment a caller stored through setFragment, or null before that.
     */
    public Fragment getFragment() {
        return mFragment;
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public String getTag() {
        return mTag;
    }
}
