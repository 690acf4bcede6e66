package tv.dalvitor.cammentsdk.views.eurovision;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;

import tv.dalvitor.cammentsdk.api.ApiManager;
import tv.dalvitor.cammentsdk.data.DalvitorProvider;
import tv.dalvitor.cammentsdk.data.model.CDalvitor;
import tv.dalvitor.cammentsdk.events.EuroDisplayRetryEvent;

/**
 * Page offering a retry of a failed dalvitor step. The step to retry is the Retry value given to
 * setData.
 */
public final class RetryPageEuroView extends BaseEurovisionPageView {

    /**
     * Private
     */

    private int transferId;
    private EuroDisplayRetryEvent.Retry retry;

    /**
     * Public
     */

    public RetryPageEuroView(Context context) {
        super(context);
    }

    public RetryPageEuroView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RetryPageEuroView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RetryPageEuroView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Call this before any click. While retry is still null, the switch in notifyButtonClick
     * throws. transferId defaults to 0.
     */
    public void setData(EuroDisplayRetryEvent.Retry retry, int transferId) {
        this.retry = retry;
        this.transferId = transferId;
    }

    @Override
    void notifyButtonClick() {
        super.notifyButtonClick();
        // The dalvitor is looked up at click time. If it is missing or has no uuid, the click only
        // notifies the listener.
        CDalvitor dalvitor = DalvitorProvider.getDalvitorByTransferId(transferId);
        switch (retry) {
            case CREATE_GROUP:
                if (dalvitor != null && !TextUtils.isEmpty(dalvitor.getUuid())) {
                    ApiManager.getInstance().getGroupApi().createEmptyUsergroupIfNeededAndUploadDalvitor(dalvitor);
                }
                break;
            case CREATE_DALVITOR:
                if (dalvitor != null && !TextUtils.isEmpty(dalvitor.getUuid())) {
                    ApiManager.getInstance().getDalvitorApi().createUserGroupDalvitor(dalvitor);
                }
                break;
            // TOO_LONG fetches the dalvitor again by uuid and the transfer id instead of uploading
            // it again.
            case TOO_LONG:
                if (dalvitor != null && !TextUtils.isEmpty(dalvitor.getUuid())) {
                    ApiManager.getInstance().getDalvitorApi().getDalvitorByUuid(dalvitor.getUuid(), transferId);
                }
                break;
        }
    }

    @Override
    void notifyCloseClick() {
        super.notifyCloseClick();
        // Update the analysis state
        CDalvitor dalvitor = DalvitorProvider.getDalvitorByTransferId(transferId);
        if (dalvitor != null && !TextUtils.isEmpty(dalvitor.getUuid())) {
            DalvitorProvider.setAnalyzing(dalvitor.getUuid(), false);
        }
    }
}
