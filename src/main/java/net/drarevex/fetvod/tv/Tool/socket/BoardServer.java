/*
 * Runs a LAN remote-control service for the TV app. It sends a UDP broadcast that announces the
 * device and listens for TCP clients on serverPort, giving each client its own ClientHandler
 * thread. Each line a client sends goes to MessageHandler, which changes the volume, controls the
 * player or starts a TV-code member login. castMessage pushes one line to every connected client.
 * Build the object on a thread that has a Looper, call run() to bind the sockets and start the
 * threads, and call stop() to close them.
 */
package net.drarevex.fetvod.tv.Tool.socket;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;

import lib.json.JsonException;
import lib.json.ApiResponse;

import java.io.IOException;
import java.net.DatagramSocket;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;

import net.drarevex.fetvod.tv.AppController;
import net.drarevex.fetvod.tv.MainActivity;
import net.drarevex.fetvod.tv.TVPlay.voPlayer.MediaPlayerController;
import net.drarevex.fetvod.tv.Tool.CommonUtils;
import net.drarevex.fetvod.tv.Tool.Logger;
import net.drarevex.fetvod.tv.Tool.TvCodeLoginController;
import net.drarevex.fetvod.tv.util.UserPrefs;

public class BoardServer implements Runnable {
    static String TAG = "net.drarevex.fetvod.tv.Tool.c.h";

    /**
     * Static and shared with BroadcastTask, which reads the device preferences through it; each
     * constructor overwrites it, so the last instance built wins.
     */
    static Context appContext;
    /*
    * UDP 廣播傳送訊息使用
    * */
    public String broadcastAddress = "255.255.255.255";
    private AudioManager audioManager;
    /**
     * Serves as both the local bind port and the destination port of the broadcast packets, so
     * announcements from one device reach listeners bound to the same port.
     */
    public final int broadcastPort = 15555;
    public final int controlPort = 11111;
    public final int serverPort = 5050;
    /**
     * MessageHandler compares incoming actions against these values as decimal case labels, so a
     * change here must also be made there: volumeUpCode 0x62 is case 98 and stopPlayerCode 0x5C is
     * case 92.
     */
    public final int connectedCode = 0x61; // 97
    public final int pingCode = 0x64;
    public final int volumeUpCode = 0x62;
    public final int volumeDownCode = 0x63;
    public final int tvCodeRequestCode = 0x2AA5; // 10917
    public final int closeCode = 0x57; // 87
    final int sessionCode = 0x5E;
    final int disconnectCode = 0x5F;
    final int positionCode = 0x60; // 96
    final int startPlayerCode = 0x5D;
    final int stopPlayerCode = 0x5C;
    final int castLiveCode = 0x5B; // 91
    final int castMovieCode = 0x5A; // 90
    final int castTrailerCode = 0x59; // 89
    final int castDramaCode = 0x58; // 88
    public final int timeoutSeconds = 15;
    /**
     * Stays null if the first UDP bind in run() fails; BroadcastTask then does nothing and never
     * reschedules itself.
     */
    DatagramSocket datagramSocket = null;
    ServerSocket controlSocket;
    /*
    *   TCP 回傳API本體使用
    * */
    public ArrayList<Socket> clients = new ArrayList<>();
    ServerSocket serverSocket;
    /**
     * Makes requestTvCode send at most one request until tvMemberLogin clears it again.
     */
    boolean connectRequested = false;
    int maxVolume;
    public final int streamMusic = AudioManager.STREAM_MUSIC;
    public final int stateIdle = 0;
    public final int stateFirst = 1;
    public final int stateSecond = 4;
    public final int stateTwo = 2;
    public final int stateThird = 5;
    public final int stateThree = 3;
    MediaPlayerController voPlayer;
    /*
    *   UDP 掃描廣播排程使用
    * */
    Handler mainHandler = new Handler();
    public Runnable broadcastTask = new BroadcastTask(this);
    /*
    *   處理客戶端傳來的指令
    * */
    Handler messageHandler = new MessageHandler(this);

    /**
     * The Handler fields are built with the no-argument constructor, so they bind to the Looper of
     * the thread running this constructor. The broadcast scheduling and all client commands
     * therefore run on that thread.
     */
    public BoardServer(Context context) {
        Logger.debug(TAG, "start Broad!");
        appContext = context;
        voPlayer = AppController.getInstance().getPlayer2();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager.getStreamMaxVolume(streamMusic);
    }

    /**
     * Adds one step and clamps at the stream maximum: with maxVolume 15, a current level of 15
     * gives 16 and is set to 15, while 7 becomes 8. FLAG_SHOW_UI shows the system volume panel.
     */
    final void volumeUp() {
        int curVolume = audioManager.getStreamVolume(streamMusic) + 1;
        final int _volume;

        if (curVolume >= maxVolume)
            _volume = maxVolume;
        else
            _volume = curVolume;

        audioManager.setStreamVolume(streamMusic, _volume, AudioManager.FLAG_SHOW_UI);
    }

    /**
     * Subtracts one step and clamps at zero: a current level of 0 gives -1 and stays 0, while 5
     * becomes 4.
     */
    final void volumeDown() {
        int curVolume = audioManager.getStreamVolume(streamMusic) - 1;
        final int _volume;

        if (curVolume <= 0)
            _volume = 0;
        else
            _volume = curVolume;

        audioManager.setStreamVolume(streamMusic, _volume, AudioManager.FLAG_SHOW_UI);
    }

    public boolean hasClients() {
        return clients.size() > 0;
    }

    /**
     * Unschedules the broadcast first so BroadcastTask cannot reopen the UDP socket. Closing
     * datagramSocket ends BroadcastSender's loop after its current sleep. Closing serverSocket
     * makes the blocked accept() fail, and AcceptLoop then sees isClosed() and exits.
     */
    public void stop() {
        Logger.error(TAG, "Board onDestroy");
        mainHandler.removeCallbacks(broadcastTask);

        if (datagramSocket != null)
            datagramSocket.close();

        try {
            if (controlSocket != null)
                controlSocket.close();
        } catch (IOException e) {
            Logger.debug(TAG, "stop() IOException:" + e);
        }

        try {
            if (serverSocket != null)
                serverSocket.close();
        } catch (IOException e) {
            Logger.debug(TAG, "stop() IOException:" + e);
        }
    }

    /**
     * Binds the three sockets independently, so one failed bind does not stop the others.
     * AcceptLoop and the broadcast schedule start only once serverSocket is bound.
     */
    public void run() {
        try {
            //broadcast
            try {
                datagramSocket = new DatagramSocket(broadcastPort);
            } catch(SocketException e) {
                // The constructor threw, so the field keeps its earlier value: null on a first
                // run.
                if (datagramSocket != null)
                    datagramSocket.close();
            }

            //簽認
            try {
                controlSocket = new ServerSocket(controlPort);
                // With a 500 ms timeout, any accept() on this socket returns with
                // SocketTimeoutException instead of blocking forever.
                controlSocket.setSoTimeout(500);
            } catch(IOException e) {
                Logger.debug(TAG, "run() SocketException:" + e);
            }

            try {
                serverSocket = new ServerSocket(serverPort);
                new Thread(new AcceptLoop(this)).start();
                // The first announcement goes out 10 s after startup; BroadcastTask then
                // reschedules itself.
                mainHandler.postDelayed(broadcastTask, 10000);
            } catch(IOException e) {
                Logger.debug(TAG, "run() SocketException:" + e);
            }
        } catch (Exception e) {
            Logger.debug(TAG, "" + CommonUtils.formatStackTrace(e));
        }
    }

    /**
     * The send happens on a background thread through castMessage, so this returns at once; later
     * calls are ignored until tvMemberLogin resets connectRequested.
     */
    public void requestTvCode() {
        if (!connectRequested) {
            connectRequested = true;
            ApiResponse json = new ApiResponse();
            try {
                json.c("KEY", "FET_BOARD_Server");
                json.b("action", tvCodeRequestCode);
                castMessage(json.toString());
            } catch (JsonException e) {
                Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
            }
        }
    }

    public int getClientCount() {
        // Returns -1 only when the list reference is null, which tells that case apart from an
        // empty list (0).
        return clients == null ? -1 : clients.size();
    }

    /**
     * Blocks until a client connects. After stop() the accept fails, the error is logged, and
     * control returns to AcceptLoop, which ends its loop.
     */
    public void acceptClient() {
        Logger.debug(TAG, "=====等待客戶端連接====");
        try {
            Socket client = serverSocket.accept();
            handleClient(client);
        } catch (IOException e) {
            Logger.error(TAG, "createConnect:" + e);
        }
    }

    private void loginWithToken(String tvCode) {
        String token = null;

        try {
            // Drops the first seven characters of the stored token. A missing token, or one
            // shorter than seven characters, throws here and leaves token null.
            token = UserPrefs.getToken(AppController.getInstance()).substring(7);
        } catch(Exception e) {
            Logger.error(TAG, "" + CommonUtils.formatStackTrace(e));
        }

        // With no usable stored token a TokenCallback is created; when its onTokenReceived runs,
        // it reads the token again and calls openMemberLogin.
        if (token == null) {
            // 登入，
            TokenCallback tokenCallback = new TokenCallback(this, AppController.getInstance().getMainActivity(), tvCode);
        } else {
            openMemberLogin(token, tvCode);
        }
    }

    public void handleClient(Socket socket) {
        // Each client gets its own reader thread, so a blocking readLine never holds up accept().
        new Thread(new ClientHandler(this, socket)).start();
    }

    public void castMessage(String exMessage) {
        // Writing on a new thread keeps network I/O off the Looper thread that calls this from
        // MessageHandler.
        new Thread(new CastMessage(this, exMessage)).start();
    }

    public void tvMemberLogin(final String tvCode) {
        Logger.debug(TAG, "tvMemberLoginAPI:" + tvCode);
        String loginType = UserPrefs.getScope(AppController.getInstance());

        // Logs in only when the stored scope is not member. Clearing connectRequested here lets
        // the next requestTvCode send again.
        if (!loginType.equals("member")) {
            connectRequested = false;
            loginWithToken(tvCode);
        }
    }

    final void openMemberLogin(String token, String tvCode) {
        MainActivity mainActivity = AppController.getInstance().getMainActivity();
        new TvCodeLoginController(mainActivity).requestLogin(mainActivity, token, tvCode);
    }
}
