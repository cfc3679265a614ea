/*
 * Builds a title bar by inflating its layout and filling the title, the right text and the right
 * icon from XML attributes. The back arrow shows unless showBack is false. A tap on it goes to the
 * listener if one is set and otherwise finishes the host activity. The right text, the right icon
 * and the left text get click handlers or text through the setters and getters.
 */
package com.veldavio.lanlinghui.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.veldavio.lanlinghui.R;

/**
 * Title bar: back arrow (finishes the activity unless a listener is set), centred title, an
 * optional left text, and a right text and/or right icon.
 */
public class TitleToolBar extends FrameLayout {
    private final Toolbar titleBar;
    private final TextView tvTitle, tvLeft, tvRight;
    private final ImageView ivRight;
    private NavigationOnClickListener listener;

    public interface NavigationOnClickListener {
        void OnClickListener(View view);
    }

    public TitleToolBar(Context context) {
        this(context, null);
    }

    public TitleToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the layout's views become children of this FrameLayout and
        // findViewById below finds them.
        LayoutInflater.from(context).inflate(R.layout.widget_title_tool_bar, this, true);
        titleBar = findViewById(R.id.ttb_toolbar);
        tvTitle = findViewById(R.id.ttb_title);
        tvLeft = findViewById(R.id.ttb_left);
        tvRight = findViewById(R.id.ttb_right);
        ivRight = findViewById(R.id.ttb_iv_right);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TitleToolBar);
        tvTitle.setText(a.getString(R.styleable.TitleToolBar_title));
        tvRight.setText(a.getString(R.styleable.TitleToolBar_rightText));
        // 0 means no rightIcon attribute was given; the icon then keeps whatever visibility the
        // layout gives it.
        int icon = a.getResourceId(R.styleable.TitleToolBar_rightIcon, 0);
        if (icon != 0) {
            ivRight.setImageResource(icon);
            ivRight.setVisibility(VISIBLE);
        }
        setShowBack(a.getBoolean(R.styleable.TitleToolBar_showBack, true));
        // The TypedArray must be recycled after its last read, so every attribute is read before
        // this line.
        a.recycle();
        // A set listener replaces the default finish. Finishing happens only when the view's
        // context is an Activity.
        titleBar.setNavigationOnClickListener(v -> {
            if (listener != null) {
                listener.OnClickListener(v);
            } else if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(CharSequence title) {
        tvTitle.setText(title);
    }

    public void setShowBack(boolean show) {
        if (show) {
            titleBar.setNavigationIcon(R.mipmap.login_icon_back);
        } else {
            // A null icon removes the navigation button, so no back tap can reach the click
            // handler.
            titleBar.setNavigationIcon(null);
        }
    }

    public void setListener(NavigationOnClickListener listener) {
        this.listener = listener;
    }

    public void rightOnclick(OnClickListener l) {
        tvRight.setOnClickListener(l);
    }

    /** Shows the right icon (a "more" icon unless the layout gave one) and handles its clicks. */
    public void setIvRightOnClick(OnClickListener l) {
        // An icon set through the rightIcon attribute is kept. The default is loaded only when the
        // image view is still empty.
        if (ivRight.getDrawable() == null) ivRight.setImageResource(R.mipmap.search_more);
        ivRight.setVisibility(VISIBLE);
        ivRight.setOnClickListener(l);
    }

    public void setIvRightGone(boolean gone) {
        // GONE frees the space the icon took; passing false shows it again.
        ivRight.setVisibility(gone ? GONE : VISIBLE);
    }

    public Toolbar getTitleBar() {
        return titleBar;
    }

    public TextView getTvLeft() {
        return tvLeft;
    }

    public TextView getTvRight() {
        return tvRight;
    }
}
