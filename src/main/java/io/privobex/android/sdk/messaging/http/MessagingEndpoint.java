/*
 * Retrofit interface for the chat REST API, together with the request and response models it maps
 * to JSON. Every call puts an API token in the path. Every write body extends BaseRequest, so it
 * carries a chat id and a user token, while reads and deletes pass these as query parameters.
 * Response models such as ChatProfile and MetaEntry add small helpers that turn raw fields into
 * SDK types. The fields are kept from shrinking by KeepClassMembers, so their names stay equal to
 * the JSON keys.
 */
package io.privobex.android.sdk.messaging.http;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import okhttp3.ResponseBody;

import io.privobex.android.sdk.messaging.ChatMode;
import io.privobex.android.sdk.messaging.ChatroomInfo;
import io.privobex.android.sdk.messaging.MessageAttachment;
import io.privobex.android.sdk.messaging.Role;

import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import proguard.annotation.KeepClassMembers;

public interface MessagingEndpoint {

    @KeepClassMembers
    class AddMessageRequest extends BaseRequest {
        private final Object value;
        private final String msgType;
        private final String sourceType;
        private final String text;
        private final String link;

        public AddMessageRequest(String chatId, String userToken, @NonNull String msgType, @NonNull Object value) {
            super(chatId, userToken);
            link = null;
            sourceType = "ANDROID";
            this.msgType = msgType;
            // A null msgType throws NullPointerException here. "aggregate" and "raw" keep value as
            // an object with text null. "text" and every other type cast value to String and put
            // it in text, so msgType "custom" with value "hi" gives text "hi" and value null. A
            // non-String value in those cases throws ClassCastException.
            switch (this.msgType) {
                case "aggregate":
                case "raw":
                    this.value = value;
                    text = null;
                    return;
                case "text":
                default:
                    text = (String) value;
                    this.value = null;
                    return;
            }
        }
    }

    @KeepClassMembers
    static class AddUsersRequest extends BaseRequest {
        public boolean newSocket;
        private final List<TargetUser> targetUsers;

        public AddUsersRequest(String chatId, String userToken, String role) {
            super(chatId, userToken);
            this.newSocket = true;
            // A null or empty role sends no targetUsers. Otherwise there is one TargetUser, and
            // because role is a String the name constructor is chosen, so the role text lands in
            // TargetUser.name.
            this.targetUsers = TextUtils.isEmpty(role) ? null : Collections.singletonList(new TargetUser(role));
        }
    }

    @KeepClassMembers
    static class AddUsersResult {
        public SocketInfo socket;
        public UserMeta[] userMetas;
        public UserModel userModel;

        @KeepClassMembers
        public static class UserMeta {
            public String role;
            public String userToken;
            /**
             * Starts at -1 so that a label missing from the JSON stays distinguishable from label
             * 0.
             */
            public int label = -1;
        }
    }

    @KeepClassMembers
    static class AggregatedMessagesResponse {
        public MessageGroup[] messages;
    }

    @KeepClassMembers
    static class BaseRequest {
        private final String chatId;
        private final String userToken;

        public BaseRequest(String chatId, String userToken) {
            this.chatId = chatId;
            this.userToken = userToken;
        }
    }

    @KeepClassMembers
    static class ChatProfile {
        public String arcMsgURL;
        public String chatWriteMode;
        public String channelCode;
        public int inputInterval;
        public int guestCount;
        public int memberCount;
        public String id;
        public MessageModel pinnedMsg;
        public List<StickerGroup> sticker;
        public List<Map> aggregated;

        /**
         * Merges the stickers of every group into one map. When two groups use the same key, the
         * later group's value wins. A null sticker list gives an empty map, but a group whose
         * stickers map is null throws NullPointerException.
         */
        public androidx.collection.SimpleArrayMap<String, String> getStickerMap() {
            androidx.collection.SimpleArrayMap<String, String> stickerMap = new androidx.collection.SimpleArrayMap<>();
            if (this.sticker != null) {
                for (StickerGroup stickerGroup : this.sticker) {
                    for (Map.Entry<String, String> entry : stickerGroup.stickers.entrySet()) {
                        stickerMap.put(entry.getKey(), entry.getValue());
                    }
                }
            }
            return stickerMap;
        }

        /**
         * Makes one attachment per sticker group, in list order: key is the group's main image,
         * value its name, and extras the same stickers map object, assigned without a copy.
         */
        public List<MessageAttachment> getStickerSuite() {
            List<MessageAttachment> list = new ArrayList<>();
            if (this.sticker != null) {
                for (StickerGroup stickerGroup : this.sticker) {
                    MessageAttachment messageAttachment = new MessageAttachment();
                    messageAttachment.key = stickerGroup.mainImage;
                    messageAttachment.value = stickerGroup.name;
                    messageAttachment.extras = stickerGroup.stickers;
                    list.add(messageAttachment);
                }
            }
            return list;
        }

        /**
         * Passes only write mode, channel code, counts, input interval and the sticker suite. The
         * id, pinned message, archive URL and aggregated data are not included.
         */
        public ChatroomInfo toChatroomInfo() {
            return new ChatroomInfo(ChatMode.fromValue(this.chatWriteMode), this.channelCode, this.guestCount, this.memberCount, this.inputInterval, getStickerSuite());
        }

        @KeepClassMembers
        public static class StickerGroup {
            public String mainImage;
            public String name;
            public Map<String, String> stickers;
        }
    }

    /**
     * Error body from the server.
     */
    @KeepClassMembers
    static class ErrorResponse {
        public String code;
        public String message;

        /**
         * An empty or null part prints as "null", so code "E1" with an empty message gives "E1:
         * null".
         */
        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append(TextUtils.isEmpty(this.code) ? "null" : this.code);
            sb.append(": ");
            sb.append(TextUtils.isEmpty(this.message) ? "null" : this.message);
            return sb.toString();
        }
    }

    @KeepClassMembers
    static class MessageGroup {
        public List<Map> aggregated;
        public String createdDate;
    }

    @KeepClassMembers
    static class MessageModel {
        public String category;
        public String createdDate;
        public UserModel creator;
        public String id;
        public String link;
        public String status;
        public String text;
        public String type;
        public Object value;
    }

    @KeepClassMembers
    static class MessagesResponse {
        public MessageModel[] messages;
    }

    @KeepClassMembers
    static class MetadataResponse {
        public MetaEntry[] meta;

        @KeepClassMembers
        public static class MetaEntry {
            public String key;
            public boolean reserved;
            public String scope;
            public Object value;

            /**
             * True only for an entry that is not reserved and whose scope equals "chat" exactly.
             * TextUtils.equals makes a null scope false instead of throwing, and reserved=false
             * with scope "user" also gives false.
             */
            public boolean isPublicMeta() {
                boolean isPublic = false;
                if (!this.reserved) {
                    if (TextUtils.equals(this.scope, "chat")) {
                        isPublic = true;
                    }
                }
                return isPublic;
            }
        }
    }

    @KeepClassMembers
    static class PinMessageRequest extends BaseRequest {
        private String messageId;

        public PinMessageRequest(String chatId, String userToken, String messageId) {
            super(chatId, userToken);
            this.messageId = messageId;
        }
    }

    @KeepClassMembers
    static class SetMetadataRequest extends BaseRequest {
        public boolean broadcast;
        public String key;
        public Object value;

        public SetMetadataRequest(String chatId, String userToken, String key, Object value, boolean broadcast) {
            super(chatId, userToken);
            this.key = key;
            this.value = value;
            this.broadcast = broadcast;
        }
    }

    @KeepClassMembers
    static class SocketInfo {
        public String host;
        public String path;
        public String query;
    }

    @KeepClassMembers
    static class TargetUser {
        private Integer label = null;
        private String name;
        private String memberId;
        private String platform;
        private Role role;

        public TargetUser(String name) {
            this.name = name;
        }

        public TargetUser(Role role) {
            this.role = role;
        }

        public TargetUser(int label, String name) {
            this(name);
            this.label = label;
        }

        public TargetUser(int label, Role role) {
            this(role);
            this.label = label;
        }

        /**
         * userId is stored under memberId together with the platform and role.
         */
        public TargetUser(String platform, String userId, Role role) {
            this(role);
            this.platform = platform;
            this.memberId = userId;
        }
    }

    @KeepClassMembers
    static class UpdateUserRequest extends BaseRequest {
        private List<TargetUser> targetUsers;

        public UpdateUserRequest(String chatId, String userToken, List<TargetUser> targetUsers) {
            super(chatId, userToken);
            this.targetUsers = targetUsers;
        }
    }

    @KeepClassMembers
    static class UserLabelsRequest extends BaseRequest {
        private List<Integer> targetUserLabels;

        public UserLabelsRequest(String chatId, String userToken, List<Integer> targetUserLabels) {
            super(chatId, userToken);
            this.targetUserLabels = targetUserLabels;
        }
    }

    @KeepClassMembers
    static class UserModel {
        public String name;
        /**
         * Starts at -1, as in UserMeta, so an absent label differs from 0.
         */
        public int label = -1;
        public String role;
        public boolean isAdmin;
        public String userId;
        public String avatar;
        public String status;
    }

    @KeepClassMembers
    static class UsersResponse {
        public UserModel[] users;
    }

    /**
     * Paths here start with "/", so Retrofit resolves them from the host root of the base URL.
     * Retrofit leaves out null query parameters and repeats list parameters once per element, for
     * example statuses[]=a&statuses[]=b. Roles are written with their string form.
     */
    @retrofit2.http.GET("/get-users-by-chat/{apiToken}")
    retrofit2.Call<UsersResponse> getUsersByChat(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("statuses[]") List<String> statuses, @Query("roles[]") List<Role> roles, @Query("count") Integer limit, @Query("offset") Integer offset);

    @retrofit2.http.POST("/add-users-to-chat/{apiToken}")
    retrofit2.Call<AddUsersResult> addUsersToChat(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body AddUsersRequest addUsersRequest);

    @retrofit2.http.POST("/add-user-message-to-chat/{apiToken}")
    retrofit2.Call<ResponseBody> addUserMessageToChat(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body AddMessageRequest addMessageRequest);

    /**
     * DELETE calls send their arguments as query parameters, not as a body.
     */
    @retrofit2.http.DELETE("/remove-users-from-chat/{apiToken}")
    retrofit2.Call<ResponseBody> removeUsersFromChat(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("targetUserLabels[]") List<Integer> targetUserLabels);

    @retrofit2.http.DELETE("/remove-message-from-chat/{apiToken}")
    retrofit2.Call<ResponseBody> removeMessageFromChat(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("messageId") String messageId);

    @retrofit2.http.PUT("/update-users-in-chat/{apiToken}")
    retrofit2.Call<ResponseBody> updateUser(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body UpdateUserRequest updateUserRequest);

    @retrofit2.http.PUT("/block-users-in-chat/{apiToken}")
    retrofit2.Call<ResponseBody> blockUsersInChat(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body UserLabelsRequest userLabelsRequest);

    @retrofit2.http.PUT("/revive-users-in-chat/{apiToken}")
    retrofit2.Call<ResponseBody> reviveUsersInChat(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body UserLabelsRequest userLabelsRequest);

    @retrofit2.http.GET("/chat-meta/{apiToken}")
    retrofit2.Call<MetadataResponse> getMetadata(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("keys[]") List<String> keys);

    @retrofit2.http.POST("/chat-meta/{apiToken}")
    retrofit2.Call<ResponseBody> setMetadata(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body SetMetadataRequest setMetadataRequest);

    /**
     * Pinning POSTs a body, while unpinMessage below uses DELETE on the same path with query
     * parameters.
     */
    @retrofit2.http.POST("/pinned-msg/{apiToken}")
    retrofit2.Call<ResponseBody> pinMessage(@retrofit2.http.Path("apiToken") String apiToken, @retrofit2.http.Body PinMessageRequest pinMessageRequest);

    @retrofit2.http.DELETE("/pinned-msg/{apiToken}")
    retrofit2.Call<ResponseBody> unpinMessage(@retrofit2.http.Path("apiToken") String apiToken, @Query("chatId") String chatId, @Query("userToken") String userToken);

    /**
     * The fixed categories[] and populateCreator values in the path are sent with every call.
     * Retrofit adds the dynamic parameters after them and skips any that are null.
     */
    @retrofit2.http.GET("/get-messages-by-chat/{apiToken}?categories[]=USER&populateCreator=true")
    retrofit2.Call<MessagesResponse> getMessagesByChat(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("offset") Integer offset, @Query("count") Integer size, @Query("oldestDate") Long oldestDate, @Query("latestDate") Long latestDate, @Query("order") String order, @Query("msgType") String msgType);

    /**
     * msgType=aggregate is fixed in the path, so this method takes no msgType argument and decodes
     * grouped results.
     */
    @retrofit2.http.GET("/get-messages-by-chat/{apiToken}?categories[]=USER&msgType=aggregate")
    retrofit2.Call<AggregatedMessagesResponse> getAggregatedDataByChat(@retrofit2.http.Path("apiToken") String apiToken, @Query("userToken") String userToken, @Query("chatId") String chatId, @Query("offset") Integer offset, @Query("count") Integer size, @Query("oldestDate") Long oldestDate, @Query("latestDate") Long latestDate, @Query("order") String order);

    /**
     * return_sticker=true is sent with every call. The reply decodes into ChatProfile, whose
     * sticker helpers read the sticker field.
     */
    @retrofit2.http.GET("/get-chat-profile-by-channel/{apiToken}?return_sticker=true")
    retrofit2.Call<ChatProfile> getChatProfileByChannel(@retrofit2.http.Path("apiToken") String apiToken, @Query("channelCode") String channelCode, @Query("platform") String platform);
}
