/*
 * The enum itself enforces no order between these states.
 */
package io.privobex.android.sdk.messaging;

/**
 * Connection state of a chatroom. A room starts IDLE; connect moves it to CONNECTING and the last
 * connect step to CONNECTED; disconnect passes through DISCONNECTING back to IDLE.
 */
public enum ChatroomState {
    IDLE,
    CONNECTING,
    CONNECTED,
    DISCONNECTING
}
