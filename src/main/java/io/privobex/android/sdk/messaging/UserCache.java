/*
 * Caches a chat's user list behind a dedicated HandlerThread. The entry methods only post messages
 * to UserHandler, which applies reads and writes of UserList on that thread. The first online-user
 * request triggers a network load. Requests that arrive during the load wait in pendingCallbacks,
 * and writes that arrive during it are copied into pendingMessages and replayed by
 * UsersLoadedCallback once the load succeeds. Supervisor and blocked lists skip the cache and call
 * the endpoint each time. start must run before any fetch, because the load reads the chat id and
 * tokens it stores, and quit ends the thread.
 */
package io.privobex.android.sdk.messaging;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import io.privobex.android.sdk.base.internal.NetworkFactory;
import io.privobex.android.sdk.messaging.http.MessagingEndpoint;
import io.privobex.android.sdk.messaging.user.UserType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class UserCache {
    private static final String TAG = "Ca";
    /**
     * Codes for msg.what. The MESSAGE_WRITE_* values below are sub-codes carried in arg1 of a
     * MESSAGE_WRITE_DATA message, so their values can overlap these.
     */
    private static final int MESSAGE_SET_COUNT = 1;
    private static final int MESSAGE_GET_USERS = 2;
    private static final int MESSAGE_WRITE_DATA = 3;
    private static final int MESSAGE_STOP = 4;
    private static final int MESSAGE_WRITE_ADD = 0;
    private static final int MESSAGE_WRITE_REPLACE = 1;
    private static final int MESSAGE_WRITE_REMOVE = 2;
    private static final int MESSAGE_WRITE_TRIM = 3;
    private UserHandler handler;
    /**
     * Posts onto handler, so listeners given this executor run on the cache thread, not on the
     * main thread.
     */
    private NetworkFactory.MainThreadExecutor executor;
    private MessagingEndpoint endpoint;
    /**
     * loading means an online-user load is in flight, and loaded means userList holds a fetched
     * result. Together they decide in handleMessage whether a write is applied, deferred or
     * dropped.
     */
    boolean loading = false;
    boolean loaded = false;
    UserCache.UserList userList = new UserCache.UserList();
    private String chatId;
    private String userToken;
    private String accountId;

    UserCache(MessagingEndpoint endpoint) {
        this.endpoint = endpoint;
        // The thread runs until quit posts MESSAGE_STOP. Each UserCache owns its own thread.
        HandlerThread thread = new HandlerThread(TAG);
        thread.start();
        this.handler = (this.new UserHandler(thread.getLooper()));
        this.executor = new NetworkFactory.MainThreadExecutor(this.handler);
    }

    /**
     * Requests up to 220 users, the same figure as UserList's size cap, with the statuses and
     * roles for the type. The returned task can be completed only through the UsersCallback that
     * receives the source.
     */
    private Task<User[]> loadUsers(UserType type) {
        TaskCompletionSource<User[]> source = new TaskCompletionSource();
        List<String> statuses = buildStatuses(type);
        List<Role> roles = buildRoles(type);

        endpoint.getUsersByChat(chatId, userToken, accountId,
                statuses, roles, 220, 0)
                .enqueue(new UsersCallback(this, source));
        return source.getTask();
    }

    /**
     * ONLINE_USER yields the four manager roles, NORMAL and BLOCKED. SUPERVISOR yields only the
     * four manager roles, BLOCKED yields only BLOCKED, and any other type yields an empty list.
     */
    private List<Role> buildRoles(UserType type) {
        List<Role> roles = new ArrayList<>();
        switch (type) {
            case ONLINE_USER:
                roles.add(Role.GLOBAL_MANAGER);
                roles.add(Role.LOCAL_MANAGER);
                roles.add(Role.MASTER);
                roles.add(Role.MODERATOR);
                roles.add(Role.NORMAL);
                break;
            case SUPERVISOR:
                roles.add(Role.GLOBAL_MANAGER);
                roles.add(Role.LOCAL_MANAGER);
                roles.add(Role.MASTER);
                roles.add(Role.MODERATOR);
                break;
        }

        // BLOCKED is added in a second switch so that ONLINE_USER and BLOCKED share it while
        // SUPERVISOR leaves it out.
        switch (type) {
            case ONLINE_USER:
            case BLOCKED:
                roles.add(Role.BLOCKED);
                break;
            case SUPERVISOR:
                break;
        }

        return roles;
    }

    private List<String> buildStatuses(UserType type) {
        List<String> statuses = new ArrayList<>();
        // ONLINE_USER asks only for ACTIVE users. SUPERVISOR and BLOCKED also include PREACTIVE
        // and DELETED ones. Any other type sends no status.
        switch (type) {
            case ONLINE_USER:
                statuses.add("ACTIVE");
                break;
            case SUPERVISOR:
            case BLOCKED:
                statuses.add("PREACTIVE");
                statuses.add("ACTIVE");
                statuses.add("DELETED");
                break;
        }
        return statuses;
    }

    Task<User[]> fetchUsers(UserType type) {
        switch(type) {
            // Online users go through the handler, so concurrent requests share one load and are
            // answered from the cache once it is loaded.
            case ONLINE_USER:
                TaskCompletionSource<User[]> source = new TaskCompletionSource();
                android.os.Message message = this.handler.obtainMessage();
                message.what = MESSAGE_GET_USERS;
                message.obj = source;
                this.handler.sendMessage(message);
                return source.getTask();
            case SUPERVISOR:
            // These bypass the handler and the cache: every call issues a new request, and nothing
            // is stored.
            case BLOCKED:
                return loadUsers(type);
            default:
                // Other types return an already-failed task instead of throwing to the caller.
                return Tasks.forException(new IllegalArgumentException());
        }
    }

    void trimUsers() {
        postTrim();
    }

    /**
     * Applied even before the first load, because handleMessage gates only MESSAGE_WRITE_DATA on
     * loaded.
     */
    void setCount(int count) {
        android.os.Message message = this.handler.obtainMessage();
        message.what = MESSAGE_SET_COUNT;
        message.arg1 = count;
        this.handler.sendMessage(message);
    }

    public void start(String chatId, String userToken, String accountId, int count) {
        // Stored before the fetch is posted, because the load reads them on the handler thread
        // when it handles that request.
        this.chatId = chatId;
        this.userToken = userToken;
        this.accountId = accountId;
        setCount(count);
        // The returned task is ignored. This call only starts the initial load, so that later
        // ONLINE_USER fetches find the cache filled.
        fetchUsers(UserType.ONLINE_USER);
    }

    /**
     * Despite the name, arg1 0 is MESSAGE_WRITE_ADD, which inserts the users alongside those
     * already cached.
     */
    void setUsers(User[] users) {
        android.os.Message message = this.handler.obtainMessage();
        message.what = MESSAGE_WRITE_DATA;
        message.arg1 = 0;
        message.obj = users;
        this.handler.sendMessage(message);
    }

    /**
     * Ids with no cached user are skipped, because removeUser ignores null.
     */
    void removeUsers(Integer[] userIds) {
        android.os.Message message = this.handler.obtainMessage();
        message.what = MESSAGE_WRITE_DATA;
        message.arg1 = 2;
        message.obj = userIds;
        this.handler.sendMessage(message);
    }

    /**
     * Queued like any other message, so writes posted before it still run before the stop clears
     * whatever is left.
     */
    void quit() {
        this.handler.sendEmptyMessage(MESSAGE_STOP);
    }

    /**
     * arg1 1 is MESSAGE_WRITE_REPLACE: for each user, the cached entry with the same label is
     * removed and the new one is inserted.
     */
    void addUsers(User[] users) {
        android.os.Message message = this.handler.obtainMessage();
        message.what = MESSAGE_WRITE_DATA;
        message.arg1 = 1;
        message.obj = users;
        this.handler.sendMessage(message);
    }

    /**
     * handleMessage discards a trim that arrives while the cache is not loaded; it is not
     * deferred.
     */
    void postTrim() {
        android.os.Message message = this.handler.obtainMessage();
        message.what = MESSAGE_WRITE_DATA;
        message.arg1 = 3;
        this.handler.sendMessage(message);
    }

    class UserHandler extends Handler {
        // outer cache, also reached from the load callbacks
        final UserCache userCache = UserCache.this;
        /**
         * Tasks from ONLINE_USER fetches that are waiting on a load. notifyPending or failPending
         * completes them together.
         */
        private List<TaskCompletionSource<User[]>> pendingCallbacks = new ArrayList<>();
        /**
         * Copies of writes that arrived during a load, replayed in arrival order by flushQueued.
         */
        private List<android.os.Message> pendingMessages = new ArrayList<>();
        private Looper looper;

        UserHandler(Looper looper) {
            super(looper);
            this.looper = looper;
        }

        /**
         * Every waiting task gets the same exception, and the list is emptied so that a retry
         * starts fresh.
         */
        final void failPending(@androidx.annotation.NonNull Exception e) {
            Iterator it = this.pendingCallbacks.iterator();

            while(it.hasNext()) {
                TaskCompletionSource<User[]> cb = (TaskCompletionSource)it.next();
                cb.setException(e);
            }

            this.pendingCallbacks.clear();
        }

        /**
         * Returns false and leaves tasks waiting when nothing is loaded. Otherwise it takes one
         * snapshot and gives that same array to every waiting task.
         */
        final boolean notifyPending() {
            if (!userCache.loaded) {
                return false;
            } else {
                User[] users = userCache.userList.snapshot();
                Iterator it = pendingCallbacks.iterator();

                while(it.hasNext()) {
                    TaskCompletionSource<User[]> cb = (TaskCompletionSource)it.next();
                    cb.setResult(users);
                }

                pendingCallbacks.clear();
                return true;
            }
        }

        final void flushQueued() {
            // Each replayed message goes through handleMessage again. Because loaded is already
            // true, none is deferred a second time, and the list does not grow during the loop.
            for(int i = 0; i < pendingMessages.size(); ++i) {
                android.os.Message message = pendingMessages.get(i);
                handleMessage(message);
            }

            pendingMessages.clear();
        }

        public void handleMessage(android.os.Message msg) {
            // Gate for writes before the first successful load. During a load, non-trim writes are
            // copied for later replay. With no load running they are dropped, and trims are
            // dropped in either case.
            if (!userCache.loaded && msg.what == MESSAGE_WRITE_DATA) {
                if (userCache.loading && msg.arg1 != MESSAGE_WRITE_TRIM) {
                    // A copy is kept because the looper recycles msg once handleMessage returns,
                    // which would wipe its fields.
                    android.os.Message copy = this.obtainMessage();
                    copy.what = msg.what;
                    copy.arg1 = msg.arg1;
                    copy.obj = msg.obj;
                    this.pendingMessages.add(copy);
                }

                super.handleMessage(msg);
                return;
            }

            switch(msg.what) {
                case MESSAGE_GET_USERS: // get users
                    pendingCallbacks.add((TaskCompletionSource<User[]>)msg.obj);
                    // A load already in flight will answer this task when it ends. If the cache is
                    // loaded, notifyPending answers it now.
                    if (userCache.loading || notifyPending()) {
                        return;
                    }

                    userCache.loading = true;
                    // The success listener runs on the cache thread through executor. The failure
                    // listener has no executor, so it runs on the main thread, the Tasks default.
                    userCache.loadUsers(UserType.ONLINE_USER)
                            .addOnSuccessListener(userCache.executor, new UsersLoadedCallback(this))
                            .addOnFailureListener(new LoadErrorCallback(this));
                    break;
                case MESSAGE_SET_COUNT: // set count
                    userCache.userList.setCount(msg.arg1);
                    break;
                case MESSAGE_WRITE_DATA: // write data
                    switch(msg.arg1) {
                        case MESSAGE_WRITE_ADD: // add
                            userCache.userList.addAllUsers((User[])msg.obj);
                            break;
                        case MESSAGE_WRITE_REPLACE: // replace
                            userCache.userList.replaceUsers((User[])msg.obj);
                            break;
                        case MESSAGE_WRITE_REMOVE: // remove
                            userCache.userList.removeUsersById((Integer[])msg.obj);
                            break;
                        case MESSAGE_WRITE_TRIM: // trim
                            // clear(false) refuses when count is 4000 or more. For example, count
                            // 3999 empties the lists and sets loaded false, so the next online
                            // fetch reloads. Count 4000 keeps the data, and loaded stays true.
                            userCache.loaded = !userCache.userList.clear(false);
                            break;
                    }
                    break;
                case MESSAGE_STOP: // quit
                    // Drops every queued message. Waiting tasks are discarded without being
                    // completed, so their listeners never fire.
                    this.removeCallbacksAndMessages((Object)null);
                    pendingCallbacks.clear();
                    userCache.userList.clear(true);
                    // Ends the thread. Messages sent after this are not handled.
                    looper.quit();
                    break;
                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }

    /**
     * Holds cached users in four buckets (managers, offline, online, blocked) plus an index by
     * label that is capped at 220 entries. Bucket order decides both eviction (last bucket first)
     * and snapshot order (first bucket first).
     */
    static class UserList {
        /**
         * Total reported through setCount, not the number cached. It only gates clear and
         * removeUsersById, and a successful clear resets it to 0.
         */
        private int count;
        private SparseArray<User> usersById = new SparseArray();
        private List<User> managers = new ArrayList();
        private List<User> offlineUsers = new ArrayList();
        private List<User> onlineUsers = new ArrayList();
        private List<User> blockedUsers = new ArrayList();
        private List<User>[] buckets;
        /**
         * A lower number ranks higher. Roles missing from this map rank below all four, at the map
         * size of 4.
         */
        private androidx.collection.SimpleArrayMap<Role, Integer> rolePriority;

        UserList() {
            List[] allBuckets = new List[]{this.managers, this.offlineUsers, this.onlineUsers, this.blockedUsers};
            this.buckets = allBuckets;
            this.rolePriority = new androidx.collection.SimpleArrayMap();
            this.initRolePriority();
        }

        private void initRolePriority() {
            this.rolePriority.put(Role.GLOBAL_MANAGER, 0);
            this.rolePriority.put(Role.LOCAL_MANAGER, 1);
            this.rolePriority.put(Role.MASTER, 2);
            this.rolePriority.put(Role.MODERATOR, 3);
        }

        void setCount(int count) {
            this.count = count;
        }

        void addAllUsers(User[] users) {
            User[] all = users;
            int length = users.length;

            for(int i = 0; i < length; ++i) {
                User element = all[i];
                this.addUser(element);
            }

        }

        /**
         * Rejects null users, invalid users, users already listed and users whose role has no
         * bucket. The label index is updated only after the bucket insert succeeds.
         */
        private boolean addUser(User user) {
            if (user != null && user.isValid()) {
                if (!this.insertSorted(user)) {
                    return false;
                } else {
                    this.usersById.put(user.getLabel(), user);
                    // The 221st indexed entry triggers evictOne, which removes the last user of
                    // the last non-empty bucket.
                    if (this.usersById.size() > 220) {
                        this.evictOne();
                    }

                    return true;
                }
            } else {
                return false;
            }
        }

        boolean clear(boolean force) {
            // Without force, nothing is cleared when count is 4000 or more. force, used by
            // MESSAGE_STOP, always clears.
            if (!force && this.count >= 4000) {
                return false;
            } else {
                this.usersById.clear();
                List[] all = this.buckets;
                int length = all.length;

                for(int i = 0; i < length; ++i) {
                    List<User> bucket = all[i];
                    bucket.clear();
                }

                this.count = 0;
                return true;
            }
        }

        private boolean removeUsersById(Integer[] ids) {
            // The bound is strict, so at exactly 4000 removals still run while clear(false)
            // already refuses. The handler ignores the returned flag.
            if (this.count > 4000) {
                return false;
            } else {
                Integer[] all = ids;
                int length = ids.length;

                for(int i = 0; i < length; ++i) {
                    Integer id = all[i];
                    this.removeUser(this.usersById.get(id));
                }

                return true;
            }
        }

        private void evictOne() {
            // Walks buckets from blocked back to managers and removes the tail of the first
            // non-empty one. Non-manager buckets insert at the front, so that tail is the oldest
            // entry there.
            for(int i = this.buckets.length - 1; i >= 0; --i) {
                List<User> bucket = this.buckets[i];
                if (bucket.size() > 0) {
                    this.removeUser(bucket.get(bucket.size() - 1));
                    return;
                }
            }

        }

        private void replaceUsers(User[] users) {
            User[] all = users;
            int length = users.length;

            for(int i = 0; i < length; ++i) {
                User user = all[i];
                // A user whose role has no bucket ends the whole loop, so users after it in the
                // array are not processed.
                if (this.listFor(user) == null) {
                    return;
                }

                // Drops the cached entry for that label first, so the new object is inserted fresh
                // into the bucket its current role and state select.
                this.removeUser(this.usersById.get(user.getLabel()));
                this.addUser(user);
            }

        }

        private boolean insertSorted(User user) {
            List<User> l = this.listFor(user);
            if (l == null) {
                return false;
            } else if (l.contains(user)) {
                return false;
            } else {
                int index = 0;

                // only the managers list is kept ordered by role priority
                for(; l == this.managers && index < l.size(); ++index) {
                    // Stops before the first manager whose priority value is equal or greater, so
                    // newer users come before older ones of the same role. For example,
                    // LOCAL_MANAGER (1) inserted into [GLOBAL_MANAGER 0, MASTER 2] stops at index
                    // 1. Other buckets skip the loop and insert at index 0.
                    if (this.getRolePriority(user) <= this.getRolePriority(l.get(index))) {
                        break;
                    }

                    // Reaching the last element without a break appends at the end. For example,
                    // MODERATOR (3) inserted into [GLOBAL_MANAGER 0, MASTER 2] lands at index 2.
                    if (index == l.size() - 1) {
                        index = l.size();
                        break;
                    }
                }

                l.add(index, user);
                return true;
            }
        }

        private int getRolePriority(User user) {
            Integer priority = this.rolePriority.get(user.getRole());
            // The fallback is the map size, 4, which ranks unmapped roles after MODERATOR.
            return priority != null ? priority : this.rolePriority.size();
        }

        private User[] snapshot() {
            List<User> users = new ArrayList();
            List[] all = this.buckets;
            int length = all.length;

            for(int i = 0; i < length; ++i) {
                List<User> bucket = all[i];
                // Concatenates buckets in order and stops at 200 users. For example, 5 managers,
                // 150 offline and 100 online users yield 5 + 150 + the first 45 online users, and
                // no blocked users.
                if (users.size() + bucket.size() > 200) {
                    Iterator bucketIterator = bucket.iterator();

                    while(bucketIterator.hasNext()) {
                        User user = (User)bucketIterator.next();
                        if (users.size() >= 200) {
                            break;
                        }

                        users.add(user);
                    }
                    break;
                }

                users.addAll(bucket);
            }

            return users.toArray(new User[0]);
        }

        private void removeUser(User user) {
            // Null and invalid users are ignored. The bucket is chosen from the user's current
            // role and active state.
            if (user != null && user.isValid()) {
                this.usersById.remove(user.getLabel());
                List<User> list = this.listFor(user);
                if (list != null) {
                    list.remove(user);
                }

            }
        }

        private List<User> listFor(User user) {
            switch(user.getRole()) {
                case BLOCKED:
                    return this.blockedUsers;
                case MODERATOR:
                case MASTER:
                case LOCAL_MANAGER:
                case GLOBAL_MANAGER:
                    return this.managers;
                case NORMAL:
                    // NORMAL users split by isActive, so the same user lands in a different bucket
                    // as that state changes.
                    return user.isActive() ? this.onlineUsers : this.offlineUsers;
                default:
                    // Roles outside these cases get no bucket, which makes insertSorted and
                    // addUser reject them and stops replaceUsers.
                    return null;
            }
        }
    }
}
