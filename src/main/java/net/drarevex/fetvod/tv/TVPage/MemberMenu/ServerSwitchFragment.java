/*
 * Lists the configured server hosts, each prefixed with its environment label, from index 1
 * onward, so list row p stands for host index p + 1. It shows the current host taken from
 * MainActivity.counter and preselects that row. Clicks go to ServerItemClickListener, which saves
 * the new host and writes it into messageView, so messageView must stay package-visible.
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
import net.drarevex.fetvod.tv.config.AppConstants;

public class ServerSwitchFragment extends Fragment {
    String logTag = ServerSwitchFragment.class.getSimpleName();
    public static String serverSwitchName = "ServerSwitch";
    /**
     * Index 0 of serverHosts is never listed, so it can't be picked here.
     */
    final int startIndex = 1;


    View rootView;
    ListView serverListView;
    TextView messageView;

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                      Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.server_switch, container, false);
        serverListView = rootView.findViewById(R.id.listview);
        messageView = rootView.findViewById(R.id.msgTxt);
        // counter holds a row position, so the host is at counter + 1; with counter 0 this shows
        // serverHosts[1].
        messageView.setText(AppConstants.serverHosts[MainActivity.counter + 1]);
        List<String> serverUrls = new ArrayList<>();
        // envLabels needs at least as many entries as serverHosts, or this loop throws
        // ArrayIndexOutOfBoundsException.
        for (int i = startIndex; i < AppConstants.serverHosts.length; i++)
            serverUrls.add(AppConstants.envLabels[i] + AppConstants.serverHosts[i]);

        ArrayAdapter adapter = new ArrayAdapter <String> (getActivity(),
                android.R.layout.simple_list_item_1, serverUrls);

        serverListView.setAdapter(adapter);
        // 加上當 ListView 取得焦點時，選取項目的外框背景(較清楚顯示目前選取項目在哪)
        serverListView.setSelector(R.drawable.btn_circle_blue);

        serverListView.setOnItemClickListener(new ServerItemClickListener(this));
        // Selection takes the row position directly, which is how counter is stored.
        serverListView.setSelection(MainActivity.counter);

        return rootView;
    }
}
