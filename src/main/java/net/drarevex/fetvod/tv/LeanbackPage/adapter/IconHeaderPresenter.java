/*
 * Draws each row header as an inflated icon_header_item layout with an icon and a label, and fades
 * the header by how selected it is. onCreateViewHolder reads the unselected alpha from resources
 * and inflates the view. onBindViewHolder fills the icon and the label. onSelectLevelChanged uses
 * the stored alpha to set the header's opacity. Each bound item must be a ListRow whose header is
 * an IconHeaderItem, since both casts throw ClassCastException otherwise.
 */
package net.drarevex.fetvod.tv.LeanbackPage.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.ListRow;
import androidx.leanback.widget.RowHeaderPresenter;

import net.drarevex.fetvod.tv.R;

public class IconHeaderPresenter extends RowHeaderPresenter {
    private final String logTag = IconHeaderPresenter.class.getSimpleName();
    private float unselectedAlpha;

    @Override
    protected void onSelectLevelChanged(RowHeaderPresenter.ViewHolder holder) {
        // Linear blend: getSelectLevel() of 0 gives unselectedAlpha and 1 gives full opacity. With
        // unselectedAlpha 0.5 and getSelectLevel() 0.5, the alpha is 0.75.
        holder.view.setAlpha(unselectedAlpha
                + holder.getSelectLevel() * (1.0f - unselectedAlpha));
    }

    @Override
    public RowHeaderPresenter.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // Loaded whenever a holder is created, so it is set before onSelectLevelChanged() uses it on any holder.
        unselectedAlpha = parent.getResources()
                .getFraction(R.fraction.lb_browse_header_unselect_alpha, 1, 1);
        LayoutInflater inflater = (LayoutInflater) parent.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the layout_* attributes on the XML root are not turned
        // into layout params at this point.
        View v = inflater.inflate(R.layout.icon_header_item, null);

        return new RowHeaderPresenter.ViewHolder(v);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onBindViewHolder(Presenter.ViewHolder viewHolder, Object o) {
        IconHeaderItem headerItem = (IconHeaderItem) ((ListRow) o).getHeaderItem();

        View root = viewHolder.view;

        ImageView icon = root.findViewById(R.id.header_icon);
        int iconRes = headerItem.getIconRes();
        // -1 is the no-icon marker, and in that case the ImageView is left as it is.
        if (-1 != iconRes) {
            // The getDrawable overload that takes a theme needs API 21, which is why the method is
            // annotated with @RequiresApi(LOLLIPOP).
            Drawable d = root.getResources().getDrawable(iconRes, null);
            icon.setImageDrawable(d);
        }

        TextView label = root.findViewById(R.id.header_label);
        label.setText(headerItem.getName());
    }

    /**
     * The body is empty, so nothing is released or reset when a header is unbound.
     */
    @Override
    public void onUnbindViewHolder(Presenter.ViewHolder viewHolder) {

    }

}
