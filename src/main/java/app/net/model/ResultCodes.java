/*
 * Holds an error code and a return code; ProGuard keeps its members.
 */
package app.net.model;

import proguard.annotation.KeepClassMembers;

@KeepClassMembers
public class ResultCodes {
    public int errorCode;
    public int returnCode;
}
