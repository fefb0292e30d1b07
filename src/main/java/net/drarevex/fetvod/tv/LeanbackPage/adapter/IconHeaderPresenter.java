package net.drarevex.fetvod.tv.LeanbackPage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.M;
import androidx.leanback.widget.Tb;
import androidx.leanback.widget.ab;
import androidx.leanback.widget.cc;

import net.drarevex.fetvod.tv.R;

public class IconHeaderPresenter extends cc {
    private final String logTag = IconHeaderPresenter.class.getSimpleName();
    private float unselectedAlpha;

    @Override
    protected void b(cc.a_2 holder) {
        // Linear blend: a() of 0 gives unselectedAlpha and 1 gives full opacity. With
        // unselectedAlpha 0.5 and a() 0.5, the alpha is 0.75.
        holder.a_5.setAlpha(unselectedAlpha
                + holder.a() * (1.0f - unselectedAlpha));
    }

    @Override
    public cc.a_2 a(ViewGroup parent) {
        // Loaded whenever a holder is created, so it is set before b() uses it on any holder.
        unselectedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View v = inflater.inflate(R.layout.icon_header_item, null);

        return new cc.a_2(v);
    }

    /**
     * getDrawable with a Theme argument needs API 21.
     */
    @M(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void a(Tb.a_2 viewHolder, Object o) {
        // Items must wrap an IconHeaderItem, or this throws ClassCastException.
        IconHeaderItem headerItem = (IconHeaderItem) ((ab) o).b();

        View root = viewHolder.a_5;

        ImageView icon = root.findViewById(R.id.header_icon);
        int iconRes = headerItem.getIconRes();
        if (-1 != iconRes) {
            Drawable d = root.getResources().getDrawable(iconRes, null);
            icon.setImageDrawable(d);
        }

        TextView label = root.findViewById(R.id.header_label);
        label.setText(headerItem.d());
    }

    @Override
    public void a(Tb.a_2 viewHolder) {

    }

}
