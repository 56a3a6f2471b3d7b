/*
 * Keeps one Bluetooth RFCOMM link to a piano keyboard and translates between that link and the
 * app's note events. Connection work is split over AcceptThread, ConnectThread and
 * ConnectedThread, which hand off to each other through connected(), startService() and stop()
 * under this object's lock, with mState recording the current phase. Outgoing note-on and note-off
 * events are appended as hex text to the shared temp buffer and drained to the socket by a 50 ms
 * Timer that setConnected(true) starts and stop() cancels. Incoming three-byte frames are read on
 * ConnectedThread and passed either to userKeyUp/userKeyDown or, when a UserKeylistener is set,
 * batched to that listener. Mode, option and answer-display commands are written straight to the
 * socket and need a ConnectedThread to exist.
 */
package com.altavik.dev;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.youth.xframe.utils.permission.XPermission;
import com.altavik.bluetooth.DeviceListActivity;
import com.altavik.utils.CharacterParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import jsbridge.BridgeWebView;

import mt.zhouzhihao.test.PianoKeyborad;

import xyz.zenrino.mcscore.midi.Note;

public class ZiHaoKeyboard extends McKeyboard {

    private static final String TAG = "ZiHaoKeyboard";
    /**
     * Preferences file "bluetooth" holding the last connected device under "address" plus a "bind"
     * flag. It is created lazily from whichever Context reaches it first, and it is cleared
     * whenever the stored address fails to parse or to connect.
     */
    SharedPreferences blueToothSP;
    public static ZiHaoKeyboard ziHaoKeyboard;
    /**
     * Holds the last array given to onFrame; the reference is stored directly, not a copy.
     */
    public int[] playingNote;

    /**
     * Setting a listener switches ConnectedThread from per-key userKeyUp/userKeyDown calls to
     * batched delivery of key-down indices; passing null switches it back.
     */
    public void setUserKeylistener(UserKeylistener listener) {
        this.userKeylistener = listener;
    }

    /**
     * Receives key-down batches collected while input is arriving; see exerciseUserData for how
     * long the passed list stays valid.
     */
    public interface UserKeylistener {
        void onUserKey(List<Integer> exerciseUserData);
    }

    private volatile Long lastTime = 0L;

    /**
     * Lazily creates the shared instance on the first call and returns that same object on later
     * calls.
     */
    public static ZiHaoKeyboard newInstance() {
        if (ziHaoKeyboard == null) {
            ziHaoKeyboard = new ZiHaoKeyboard();
        }
        return ziHaoKeyboard;
    }

    // 定义应用名称
    private static final String NAME = "BluetoothChat";

    // UUID唯一标识符
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    // 声明对象
    private AcceptThread mAcceptThread;
    private ConnectThread mConnectThread;
    private ConnectedThread mConnectedThread;
    private BluetoothAdapter mAdapter = BluetoothAdapter.getDefaultAdapter();
    /**
     * Current phase, one of the STATE_ constants. It is written only through setState, and
     * AcceptThread's loop and connect() read it to decide what to cancel or start.
     */
    private int mState;
    /**
     * Drain timer for temp. It is non-null from the first setConnected(true) until stop(), so at
     * most one drain task runs at a time.
     */
    Timer timer;

    // 连接状态常量
    public static final int STATE_NONE = 0;         // 空闲，未连接
    public static final int STATE_LISTEN = 1;       // 正在监听输入连接
    public static final int STATE_CONNECTING = 2;   // 正在初始化传出连接
    public static final int STATE_CONNECTED = 3;    // 与远程设备的连接

    /**
     * Request code passed to startActivityForResult when asking the user to turn Bluetooth on; the
     * Activity's result handler has to match it.
     */
    public static final int REQUEST_ENABLE_BT = 2;   // 开启蓝牙标记值

    /**
     * Guards the showAnswer sequences. It is set when one starts and cleared only in its last
     * delayed step, so a second call during the roughly 850 ms sequence (300 + 500 + 50) is only
     * logged.
     */
    public volatile boolean isShowAnswer = false;//是否正在展示答案

    /**
     * Last mode string passed to onSetMode, stored before the switch, so it is kept even when the
     * mode is unknown or the write fails.
     */
    public String pianoMode = "";//当前钢琴模式

    /**
     * Hex trailer appended to every message written to the socket, adding two bytes after the
     * payload.
     */
    String dataEnd = "0d0a";
    /**
     * Outgoing note messages are queued here as hex text and drained by the timer started in
     * setConnected. The field is volatile because it is accessed from several threads.
     */
    volatile StringBuffer temp = new StringBuffer();
    /**
     * Maximum number of hex characters sent per timer tick, that is 18 payload bytes per write
     * before the trailer.
     */
    private int dataSize = 36;

    /**
     * Only place mState is written. The method uses the same monitor as connect(), connected(),
     * startService() and stop(), and the log line shows each transition.
     */
    private synchronized void setState(int state) {
        Log.d(TAG, "setState() " + mState + " -> " + state);
        mState = state;


    }

    /**
     * Puts the object into listening mode. Any outgoing attempt and any live connection are
     * cancelled, an AcceptThread is started unless one already exists, and the state becomes
     * STATE_LISTEN. ConnectThread calls this after a failed connect so an incoming link can still
     * be accepted. The three arguments are handed on to the ConnectedThread that a later accept
     * creates.
     */
    public synchronized void startService(Context context, BridgeWebView webview, PianoKeyborad pianoKeyborad) {
        // 用来连接另一个设备的线程
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        // 运行正在连接到远程设备的线程
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        if (mAcceptThread == null) {
            mAcceptThread = new AcceptThread(context, webview, pianoKeyborad);
            mAcceptThread.start();
        }
        setState(STATE_LISTEN);
    }

    /**
     * Lights the keys of wrong answers. testList is a JSON object with numeric keys whose values
     * are objects with an isHit flag; each entry with isHit false becomes "92" plus two hex digits
     * plus "08". For example, key "40" gives 40 + 20 = 60, hex "3c", message "923c08". The Handler
     * delays use the calling thread's Looper, so this has to run on a thread that has one, such as
     * the main thread.
     */
    public synchronized void showAnswer(String testList) {
        if (isShowAnswer == false) {
            isShowAnswer = true;
            mConnectedThread.write(hexStringToByte("B26349" + dataEnd));// 进入电脑模式
            // Timeline after the first write: 300 ms later the light messages are sent, 500 ms
            // after that the "B26344" command, and 50 ms after that the same light messages again,
            // at which point isShowAnswer is cleared.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.i(TAG, testList);
                    // This local buffer shadows the temp field, so these messages are written
                    // straight to the socket and never pass through the timer's queue.
                    StringBuffer temp = new StringBuffer();
                    JSONObject jsonObject = (JSONObject) JSON.parse(testList);
                    for (Map.Entry<String, Object> entry : jsonObject.entrySet()) {
                        if (((JSONObject) entry.getValue()).getBoolean("isHit") == false) {
                            temp.append("92" + toTowhex(Integer.parseInt(entry.getKey()) + 20) + "08");
                        } else {
                            Log.i(TAG, "run: ");
                        }
                    }
                    // When every entry was hit, nothing is sent here. The later steps still run,
                    // and the second light write then carries only the two trailer bytes.
                    if (!(temp.toString().equals("")) && mConnectedThread != null) {
                        mConnectedThread.write(hexStringToByte(temp.toString() + dataEnd));//点亮指定灯
                        Log.i(TAG, "showAnswer: first send:" + temp.toString() + dataEnd);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mConnectedThread != null)
                                mConnectedThread.write(hexStringToByte("B26344" + dataEnd));//退出电脑模式
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mConnectedThread != null)
                                        mConnectedThread.write(hexStringToByte(temp.toString() + dataEnd));//再次点亮指定灯
                                    isShowAnswer = false;
                                    Log.i(TAG, "showAnswer: second send" + temp.toString() + dataEnd);
                                }
                            }, 50);
                        }
                    }, 500);
                }
            }, 300);
        } else {
            Log.i(TAG, "showAnswer: " + isShowAnswer);

        }
    }

    /**
     * Runs the same timed sequence as the JSON overload, but every index in the list is lit with
     * offset 21 and no hit flag is read. For example, index 39 gives 60, hex "3c", message
     * "923c08". An empty list skips the first light message.
     */
    public synchronized void showAnswer(List<Integer> testlist) {
        if (isShowAnswer == false) {
            isShowAnswer = true;
            mConnectedThread.write(hexStringToByte("B26349" + dataEnd));// 进入电脑模式
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Also shadows the temp field, so these writes bypass the timer queue.
                    StringBuffer temp = new StringBuffer();
                    for (Integer noteid : testlist) {
                        temp.append("92" + toTowhex(noteid + 21) + "08");
                    }
                    if (!(temp.toString().equals("")) && mConnectedThread != null) {
                        mConnectedThread.write(hexStringToByte(temp.toString() + dataEnd));//点亮指定灯
                        Log.i(TAG, "showAnswer: first send:" + temp.toString() + dataEnd);
                    }
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mConnectedThread != null)
                                mConnectedThread.write(hexStringToByte("B26344" + dataEnd));//退出电脑模式
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mConnectedThread != null)
                                        mConnectedThread.write(hexStringToByte(temp.toString() + dataEnd));//再次点亮指定灯
                                    isShowAnswer = false;
                                    Log.i(TAG, "showAnswer: second send" + temp.toString() + dataEnd);
                                }
                            }, 50);
                        }
                    }, 500);
                }
            }, 300);
        } else {
            Log.i(TAG, "showAnswer: " + isShowAnswer);

        }
    }

    public void hardwareRecover() {
        // Does nothing unless isConnected() reports a link.
        if (isConnected()) {
            mConnectedThread.write(hexStringToByte("B26345" + dataEnd));//关闭电脑模式，恢复陪练按键状态
        }

    }

    /**
     * 连接到设备后启动此线程
     *
     * @param socket
     */
    public synchronized void connected(BluetoothSocket socket, Context context, BridgeWebView webview, PianoKeyborad pianoKeyborad) {
        // Runs with the lock held, whether it is called from AcceptThread or from ConnectThread
        // once a socket is open. All three worker threads are cancelled before the new
        // ConnectedThread starts, so only the newest reader owns a socket. When AcceptThread calls
        // this, it closes its own server socket here. Its loop then ends because mState has become
        // STATE_CONNECTED.
        Log.d(TAG, "connected");
        // 取消线程，完成连接
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }
        // 取消正在运行的线程
        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }
        // 取消接受线程，因为我们只想连接到一个设备
        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }
        // 启动线程管理连接并传输
        mConnectedThread = new ConnectedThread(socket, context, webview, pianoKeyborad);
        mConnectedThread.start();
        setState(STATE_CONNECTED);
    }

    /**
     * Set through setUserKeylistener and read on ConnectedThread for each frame and each idle
     * poll.
     */
    private UserKeylistener userKeylistener;

    /**
     * Key-down indices collected on ConnectedThread while a listener is set. The same list object
     * is passed to onUserKey and cleared right after the call returns, so a listener that needs
     * the values later has to copy them.
     */
    List<Integer> exerciseUserData = new ArrayList<>();

    @Override
    public void onNoteOn(Note note) {
        // Queues a six-character message for the drain timer: "92", the pitch in two hex digits
        // and "78" (120). For pitch 60 that is "923c78". Nothing is queued unless the isConnected
        // flag is set.
        if (isConnected) {
            temp.append("92" + toTowhex(note.getPitch()) + toTowhex(120));
        }
    }

    /**
     * Formats a value as lowercase hex padded to at least two digits: 5 gives "05" and 60 gives
     * "3c". Callers have to keep values between 0 and 255, because larger ones produce three
     * digits and break the six-character message layout the drain timer relies on.
     */
    private String toTowhex(int vk) {
        if (vk <= 0x0F) {
            return "0" + Integer.toHexString(vk);
        } else {
            return Integer.toHexString(vk);
        }
    }

    @Override
    public void onNoteOff(int vk) {
        // Queues "82", the key in two hex digits and "00"; key 60 gives "823c00". Unlike onNoteOn,
        // this takes a raw int and logs every call.
        Log.i(TAG, "onNoteOff " + vk);
        if (isConnected) {
            temp.append("82" + toTowhex(vk) + "00");
        }
    }


    @Override
    public void onFrame(int[] vkText) {
        // Stores the frame only; nothing is sent to the piano.
        Log.i(TAG, "onFrame " + JSON.toJSONString(vkText));
        this.playingNote = vkText;
    }

    @Override
    public void onSetMode(String mode, Context context) {
        try {
            // Mode "0" writes only when connected, while "1" and "2" write without that check. Any
            // exception from these writes shows the toast instead of propagating, and other mode
            // strings send nothing.
            this.pianoMode = mode;
            switch (mode) {
                case "0":
                    if (isConnected()) {
                        mConnectedThread.write(hexStringToByte("B26345" + dataEnd));// 进入练习按键
                    }
                    break;
                case "1":
                    mConnectedThread.write(hexStringToByte("B26344" + dataEnd));// 进入批量模式 陪练
                    break;
                case "2":
                    mConnectedThread.write(hexStringToByte("B26349" + dataEnd));// 进入电脑模式
                    break;
            }
        } catch (Exception e) {
            Toast.makeText(context, "钢琴连接出错，请断开重新连接！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPianoOption(String option) {
        // Each option sends one fixed command and only while connected; other option strings are
        // ignored.
        if (isConnected()) {
            switch (option) {
                case "instrument"://音色
                    mConnectedThread.write(hexStringToByte("C208" + dataEnd));// 切换音色
                    break;
                case "volume":
                    mConnectedThread.write(hexStringToByte("B20708" + dataEnd));// 调节音量
                    break;
            }
        }
    }

    @Override
    public void connect(Context context, BridgeWebView webview, PianoKeyborad pianoKeyborad) {
        // UI entry point. After location permission is granted it asks the user to enable
        // Bluetooth, opens DeviceListActivity when no address is stored, or connects to the stored
        // address. context has to be an Activity, because it is cast for startActivityForResult
        // and runOnUiThread.
        if (blueToothSP == null) {
            blueToothSP = context.getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
        }

        // 获取定位权限
        XPermission.requestPermissions(context, 1, new String[]{

                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.ACCESS_FINE_LOCATION"},
                new XPermission.OnPermissionListener() {
                    @Override
                    public void onPermissionGranted() {
                        // After starting the enable request this returns; nothing here retries, so
                        // connect has to be called again once Bluetooth is on.
                        if (!mAdapter.isEnabled()) {
                            setConnected(false);
                            Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            ((Activity) context).startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                            return;
                        }
                        Log.i(TAG, "connect keyboard");
                        if (blueToothSP == null) {
                            blueToothSP = context.getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
                        }
                        String address = blueToothSP.getString("address", "");
                        try {
                            // An empty address means no successful ConnectThread run has saved a
                            // device, so the user is sent to pick one.
                            if (address.equals("")) {
                                setConnected(false);
                                context.startActivity(new Intent(context, DeviceListActivity.class));
                            } else {
                                BluetoothDevice device = mAdapter.getRemoteDevice(address);
                                if (device != null) {
                                    connect(device, context, webview, pianoKeyborad);
                                } else {
                                    setConnected(false);
                                    context.startActivity(new Intent(context, DeviceListActivity.class));
                                }
                            }
                        } catch (IllegalArgumentException e) {
                            // getRemoteDevice throws IllegalArgumentException for a malformed
                            // address. Clearing the preferences sends the next call to device
                            // selection, and the message is shown on the UI thread.
                            blueToothSP.edit().clear().commit();
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                    }

                    @Override
                    public void onPermissionDenied() {
                        XPermission.showTipsDialog(context);
                    }
                });
    }

    @Override
    public void disconnect() {
        // setConnected(false) alone leaves the timer running; stop() is what cancels it along with
        // every thread.
        setConnected(false);
        stop();
    }

    /**
     * Converts hex text to bytes, two characters per byte: "923c08" gives 0x92, 0x3c and 0x08. An
     * odd final character is ignored.
     */
    public static byte[] hexStringToByte(String hex) {
        int len = (hex.length() / 2);
        byte[] result = new byte[len];
        char[] achar = hex.toCharArray();
        for (int i = 0; i < len; i++) {
            int pos = i * 2;
            result[i] = (byte) (toByte(achar[pos]) << 4 | toByte(achar[pos + 1]));
        }
        return result;
    }

    private static byte toByte(char c) {
        // Returns the digit value 0 to 15 by looking up the character in the uppercase or
        // lowercase digit string. A character that is not a hex digit yields -1, so input has to
        // be pure hex.
        byte b = (byte) (Character.isUpperCase(c) ? "0123456789ABCDEF".indexOf(c) : "0123456789abcdef".indexOf(c));
        return b;
    }

    /**
     * 客户端发起远程设备连接
     *
     * @param device
     */
    public synchronized void connect(BluetoothDevice device, Context context, BridgeWebView webview, PianoKeyborad pianoKeyborad) {
        // Starts an outgoing connection. stop() first cancels every thread and the timer and
        // resets the state to STATE_NONE. A ConnectThread is then started and the state becomes
        // STATE_CONNECTING.
        stop();

        if (mState == STATE_CONNECTED) {
            setConnected(true);
        } else {
            // 取消任何试图建立连接的线程
            if (mState == STATE_CONNECTING) {
                if (mConnectThread != null) {
                    mConnectThread.cancel();
                    mConnectThread = null;
                }
            }
            // 取消正在运行的线程
            if (mConnectedThread != null) {
                mConnectedThread.cancel();
                mConnectedThread = null;
            }
            // 启动线程去连接给定的设备
            mConnectThread = new ConnectThread(device, context, webview, pianoKeyborad);
            mConnectThread.start();
            setState(STATE_CONNECTING);
        }
    }

    /**
     * 持续监听连接请求
     */
    private class AcceptThread extends Thread {
        /**
         * Opened in the constructor and left null when listenUsingRfcommWithServiceRecord throws.
         */
        private final BluetoothServerSocket mmServerSocket;
        Context context;
        BridgeWebView webView;
        PianoKeyborad pianoKeyborad;

        public AcceptThread(Context context, BridgeWebView webView, PianoKeyborad pianoKeyborad) {
            this.context = context;
            this.webView = webView;
            this.pianoKeyborad = pianoKeyborad;
            BluetoothServerSocket tmp = null;
            try {
                // 创建BluetoothServerSocket监听传入的连接
                tmp = mAdapter.listenUsingRfcommWithServiceRecord(NAME, MY_UUID);
            } catch (IOException e) {
                Log.e(TAG, "listen() failed", e);
            }

            mmServerSocket = tmp;
        }

        public void run() {
            Log.d(TAG, "BEGIN mAcceptThread" + this);
            setName("AcceptThread");
            BluetoothSocket socket = null;
            // 如果未连接，则监听服务器套接字
            while (mState != STATE_CONNECTED) {
                try {
                    // accept() blocks until a client connects. The IOException that ends the loop
                    // is also what cancel() causes by closing the server socket.
                    socket = mmServerSocket.accept();
                } catch (IOException e) {
                    Log.e(TAG, "accept() failed", e);
                    break;
                }
                // 如果连接被接受
                if (socket != null) {
                    // Each accepted socket is checked against mState under the outer lock. Only a
                    // listening or connecting object adopts it; otherwise it is closed.
                    synchronized (ZiHaoKeyboard.this) {
                        switch (mState) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                // 正常连接
                                connected(socket, context, webView, pianoKeyborad);
                                break;
                            // 未就绪或已连接，关闭多余的套接字
                            case STATE_NONE:
                            case STATE_CONNECTED:
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    Log.e(TAG, "Could not close unwanted socket", e);
                                }
                                break;

                        }
                    }
                }
            }
            Log.i(TAG, "END mAcceptThread");
        }

        public void cancel() {
            Log.d(TAG, "cancel " + this);
            try {
                // Closing the server socket makes the blocked accept() throw, which ends run.
                mmServerSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of server failed", e);
            }
        }
    }

    /**
     * 主动进行另一设备的连接
     */
    private class ConnectThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final BluetoothDevice mmDevice;
        Context context;
        BridgeWebView webView;
        PianoKeyborad pianoKeyborad;

        public ConnectThread(BluetoothDevice device, Context context, BridgeWebView webView, PianoKeyborad pianoKeyborad) {
            this.context = context;
            this.webView = webView;
            this.pianoKeyborad = pianoKeyborad;
            // 使用BluetoothDevice获得BluetoothSocket
            mmDevice = device;
            BluetoothSocket tmp = null;

            // Loaded here because run both reads and writes these preferences.
            if (blueToothSP == null) {
                blueToothSP = context.getSharedPreferences("bluetooth", Context.MODE_PRIVATE);
            }
            try {
                // The socket is only created here; it is connected in run.
                tmp = device.createRfcommSocketToServiceRecord(MY_UUID);
            } catch (IOException e) {
                Log.e(TAG, "create() failed", e);
            }
            mmSocket = tmp;
        }

        public void run() {
            setName("ConnectThread");
            // 根据它的定义，一旦建立了连接，就不需要发现它了总是取消发现，因为它会减慢连接。
            mAdapter.cancelDiscovery();
            // 使BlueToothSocket连接
            try {
                // 阻塞直到连接成功或抛出异常
                mmSocket.connect();
                // Starting the drain timer here happens before connected() creates
                // ConnectedThread. During that gap a timer tick skips the write but still removes
                // the queued text.
                setConnected(true);
                // The address and bind flag are written only when the device differs from the
                // saved one, so a reconnect to the same device leaves the preferences untouched.
                String rhythmBoxAddr = blueToothSP.getString("address", "");
                if (!rhythmBoxAddr.equals(mmDevice.getAddress())) {
                    SharedPreferences.Editor edit = blueToothSP.edit();
                    edit.putBoolean("bind", true);
                    edit.putString("address", mmDevice.getAddress());
                    edit.commit();
                }
            } catch (IOException e) {
                // 无法连接设备，关闭套接字，并退出
                try {
                    mmSocket.close();
                } catch (IOException e2) {
                    Log.e(TAG, "unable to close() socket during connection failure", e2);
                }

                // Clearing the preferences sends the next connect() call to device selection, and
                // startService then puts the object back into listening mode. context has to be an
                // Activity so the toast can be posted.
                setConnected(false);
                blueToothSP.edit().clear().commit();
                ((Activity) context).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShort("连接的蓝牙设备不存在或未打开，请检查钢琴蓝牙，断开重新连接！");
                    }
                });
                startService(context, webView, pianoKeyborad);
                return;
            }
            // 重置ConnectThread，因为我们已经完成了
            synchronized (this) {
                mConnectThread = null;
            }

            // 开始连接的线程
            connected(mmSocket, context, webView, pianoKeyborad);
        }

        public void cancel() {
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * 连接之后，数据处理
     */
    private class ConnectedThread extends Thread {
        private final BluetoothSocket mmSocket;
        private final InputStream mmInStream;
        private final OutputStream mmOutStream;
        private Context context;
        BridgeWebView webView;
        PianoKeyborad pianoKeyborad;

        public ConnectedThread(BluetoothSocket socket, Context context, BridgeWebView webView, PianoKeyborad pianoKeyborad) {
            Log.d(TAG, "create ConnectedThread");
            mmSocket = socket;
            this.context = context;
            this.webView = webView;
            this.pianoKeyborad = pianoKeyborad;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // 获得BluetoothSocket输入和输出流
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                Log.e(TAG, "temp sockets not created", e);
            }

            mmInStream = tmpIn;
            mmOutStream = tmpOut;
        }

        public void run() {
            Log.i(TAG, "BEGIN mConnectedThread");
            // Reads fixed three-byte frames. The loop polls available() and reads only when data
            // is waiting. read may return fewer bytes, so it repeats until all three arrive, and
            // -1 means the stream ended.
            byte[] buffer = new byte[3];
            while (true) {
                try {
                    if (mmInStream.available() != 0) {
                        int count = 0;
                        while (count < buffer.length) {
                            int n = mmInStream.read(buffer, count, buffer.length - count);
                            if (n < 0) {
                                throw new IOException("stream closed");
                            }
                            count += n;
                        }
                        // 将接收到的字节码转换为十六进制字符串
                        String ms = CharacterParser.printHexString(buffer);
                        // The second byte, as hex text at positions 2 to 4, is the key number. For
                        // frame "923c40", 0x3c is 60, so userKeyDown gets 40 and the listener
                        // batch gets 39. Frames starting with anything else are only logged.
                        Log.i(TAG, "read: " + ms + "  " + Integer.parseInt(ms.substring(2, 4), 16));
                        if (userKeylistener == null) {
                            if (ms.startsWith("82")) {
                                userKeyUp(new int[]{Integer.parseInt(ms.substring(2, 4), 16) - 20}, context, webView);
                            } else if (ms.startsWith("92")) {
                                userKeyDown(new Integer[]{Integer.parseInt(ms.substring(2, 4), 16) - 20}, context, webView, pianoKeyborad);
                            }
                        } else {
                            if (ms.startsWith("92")) {
                                exerciseUserData.add(Integer.parseInt(ms.substring(2, 4), 16) - 21);

                            }
                        }
                    } else {
                        // Runs on every poll where no byte is waiting, so a batch goes to the
                        // listener as soon as the input pauses.
                        if (userKeylistener != null && exerciseUserData.size() != 0) {
                            userKeylistener.onUserKey(exerciseUserData);
                            exerciseUserData.clear();
                        }
                    }
                } catch (IOException e) {
                    Log.e(TAG, "disconnected", e);
                    // Reached when cancel() closes the socket or the link drops. If this is still
                    // the active connection, stop() then tears down the other threads and the timer.
                    synchronized (ZiHaoKeyboard.this) {
                        if (mConnectedThread == this)
                            ZiHaoKeyboard.this.stop();
                    }
                    break;
                }
            }
        }

        /**
         * 发送口数据
         *
         * @param buffer 将信息写入输出流
         */
        public void write(byte[] buffer) {
            try {
                // Write errors are logged and swallowed, so callers get no signal that a message
                // was lost.
                mmOutStream.write(buffer);
            } catch (IOException e) {
                Log.e(TAG, "Exception during write", e);
            }
        }

        public void cancel() {
            // Also used by stop(), connect(), connected() and startService() to drop the previous
            // connection.
            try {
                mmSocket.close();
            } catch (IOException e) {
                Log.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * 停止所有线程
     */
    @Override
    public synchronized void stop() {
        // Cancels the connect, connected and accept threads in that order, then the timer, and
        // resets mState before calling the superclass. Each field is nulled after its cancel, so a
        // repeated call only logs, resets the state and calls super.stop(). Because
        // mConnectedThread is nulled while the lock is held, a reader cancelled here fails the
        // mConnectedThread == this check in its catch block and does not call stop() again.
        Log.d(TAG, "stop");
        if (mConnectThread != null) {
            mConnectThread.cancel();
            mConnectThread = null;
        }

        if (mConnectedThread != null) {
            mConnectedThread.cancel();
            mConnectedThread = null;
        }

        if (mAcceptThread != null) {
            mAcceptThread.cancel();
            mAcceptThread = null;
        }

        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        setState(STATE_NONE);
        super.stop();
    }

    @Override
    public void setConnected(boolean connected) {
        // true starts the drain timer once. false leaves an existing timer running, so queued text
        // keeps being drained while a ConnectedThread exists. Both values are passed on to the
        // superclass.
        if (connected) {
            if (timer == null) {
                timer = new Timer();
                // 每50ms将缓存的按键数据分批发送给钢琴
                timer.schedule(new TimerTask() {
                                   @Override
                                   public void run() {
                                       // Up to 36 queued characters are sent in one write and
                                       // removed from the buffer. Anything longer is
                                       // sent in 36-character slices, one per 50 ms tick. For
                                       // example, 48 characters (eight messages) go out as 36 now
                                       // and 12 on the next tick. Because 36 is a multiple of 6,
                                       // no message is split as long as every entry is six
                                       // characters.
                                       if (ZiHaoKeyboard.this.temp.length() > 0 && ZiHaoKeyboard.this.temp.length() <= dataSize) {
                                           String key = ZiHaoKeyboard.this.temp.toString();
                                           if (mConnectedThread != null)
                                               mConnectedThread.write(hexStringToByte(key + dataEnd));
                                           ZiHaoKeyboard.this.temp.delete(0, key.length());
                                       } else if (ZiHaoKeyboard.this.temp.length() > dataSize) {
                                           String key = ZiHaoKeyboard.this.temp.substring(0, dataSize);
                                           ZiHaoKeyboard.this.temp.delete(0, dataSize);
                                           if (mConnectedThread != null)
                                               mConnectedThread.write(hexStringToByte(key + dataEnd));
                                       }
                                   }
                               }, 0, 50
                );
            }
        }
        super.setConnected(connected);
    }
}
