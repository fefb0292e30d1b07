package net.drarevex.fetvod.tv.TVPlay;

import android.view.View;

import androidx.leanback.widget.c_2;

import net.drarevex.fetvod.tv.Tool.Logger;

public class PlayerSettings extends c_2 {

    @Override
    protected void a(c_2.a_2 viewHolder, Object object) {
        // object is ignored; every row gets the same fixed title, one subview hidden and another
        // shown.
        viewHolder.d().setText("Lyon");
        Logger.debug("DescriptionRowPresenter", "setText");
        viewHolder.c().setVisibility(View.GONE);
        viewHolder.b().setVisibility(View.VISIBLE);
    }
}
