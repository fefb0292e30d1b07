/*
 * Lists every manifest URL in AppConstants with a label built from the URL's own name, reusing the
 * server switch layout. The current default manifest is shown in messageView. Row clicks go to
 * UhdItemClickListener, which uses the row position as the index into MANIFEST_URLS and starts
 * playback.
 */
package net.drarevex.fetvod.tv.TVPage.MemberMenu;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.R;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.AppConstants;

public class UhdSwitchFragment extends Fragment {
    String logTag = UhdSwitchFragment.class.getSimpleName();
    public static String uhdSwitchName = "UHDSwitch";

    View rootView;
    ListView listView;
    TextView messageView;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.server_switch, container, false);
        listView = rootView.findViewById(R.id.listview);
        messageView = rootView.findViewById(R.id.msgTxt);
        messageView.setText(AppConstants.DEFAULT_MANIFEST_URL);

        List<String> videoContent = new ArrayList<>();
        // The part between "drm/" and ".smil" encodes fps (2 digits), mbps (2 digits) and the DRM flag
        for (int i = 0; i < AppConstants.MANIFEST_URLS.length; i++) {
            String streaming = AppConstants.MANIFEST_URLS[i];
            // The id begins 4 characters after "drm/"; if ".smil" is missing, endIndex is -1 and
            // substring throws StringIndexOutOfBoundsException.
            int startIndex = streaming.indexOf("drm/") + 4;
            int endIndex = streaming.indexOf(".smil");
            String id = streaming.substring(startIndex, endIndex);
            Logger.debug(logTag, "id:" + id + " startId:" + startIndex + " endId:" + endIndex);
            // An id shorter than 4 characters makes the fps or mbps substring throw.
            String fps = id.substring(0, 2);
            String mbps = id.substring(2, 4);
            String drm = id.substring(4);
            Logger.debug(logTag, "fps:" + fps + " mbps:" + mbps + " drm:" + drm);
            // For the id 60151, fps is "60", mbps "15" and drm "1", giving the label [60fps,15mbps
            // Non-DRM]; any other drm part, even an empty one, is labelled DRM.
            videoContent.add("[" + fps + "fps," + mbps + "mbps  " + (drm.equals("1") ? "Non-DRM" : "DRM") + "]:\n" + AppConstants.MANIFEST_URLS[i]);
        }

        ArrayAdapter adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, videoContent);

        listView.setAdapter(adapter);
        // 加上當 ListView 取得焦點時，選取項目的外框背景(較清楚顯示目前選取項目在哪)
        listView.setSelector(R.drawable.btn_circle_blue);

        listView.setOnItemClickListener(new UhdItemClickListener(this));
        // The preselected row is the one at MainActivity.counter, the position that the server
        // list stores.
        listView.setSelection(MainActivity.counter);

        return rootView;
    }
}
