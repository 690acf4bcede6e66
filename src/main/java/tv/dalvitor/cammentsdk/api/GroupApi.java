/*
 * Finds or creates the user's active group on a background task, stores the group's id with the
 * clip, and then hands the clip to DalvitorApi to be posted. This is the step between a finished
 * audio upload and the post.
 */
package tv.dalvitor.cammentsdk.api;

import android.text.TextUtils;

import com.dalvitor.clientsdk.DevcammentClient;
import com.dalvitor.clientsdk.model.Usergroup;

import org.greenrobot.eventbus.EventBus;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;

import tv.dalvitor.cammentsdk.asyncclient.DalvitorAsyncClient;
import tv.dalvitor.cammentsdk.asyncclient.DalvitorCallback;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.UserGroupProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;

/**
 * User groups: a clip is posted to the user's active group, created on the first clip.
 */
public final class GroupApi extends DalvitorAsyncClient {

    private final DevcammentClient client;

    GroupApi(ExecutorService executor, DevcammentClient client) {
        super(executor);
        this.client = client;
    }

    /**
     * Creates the active group if there is none yet, then posts the clip to it. A failure offers
     * the retry page (CREATE_GROUP).
     */
    public void createEmptyUsergroupIfNeededAndUploadDalvitor(final CDalvitor dalvitor) {
        submitBgTask(new Callable<Usergroup>() {
            @Override
            public Usergroup call() throws Exception {
                Usergroup usergroup = UserGroupProvider.getActiveUserGroup();
                // A missing group, or one with an empty id, counts as none. The new group is
                // stored as active so that later clips reuse it.
                if (usergroup == null || TextUtils.isEmpty(usergroup.getUuid())) {
                    usergroup = client.usergroupsPost();
                    UserGroupProvider.setActiveUserGroup(usergroup);
                }
                return usergroup;
            }
        }, new DalvitorCallback<Usergroup>() {
            @Override
            public void onSuccess(Usergroup usergroup) {
                // Set on the object passed along and in stored data, so the post below and the
                // stored clip name the same group.
                dalvitor.setUserGroupUuid(usergroup.getUuid());
                DalvitorProvider.updateDalvitorGroupId(dalvitor, usergroup.getUuid());
                // Runs on the executor's thread. The post is a new task, so this one ends here.
                ApiManager.getInstance().getDalvitorApi().createUserGroupDalvitor(dalvitor);
            }

            @Override
            public void onException(Exception e) {
                // Reached when the group can't be read or created; the clip is then not posted.
                EventBus.getDefault().post(new EuroDisplayRetryEvent(
                        EuroDisplayRetryEvent.Retry.CREATE_GROUP, dalvitor.getTransferId()));
            }
        });
    }
}
