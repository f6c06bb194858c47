/*
 * Runs a dialog that turns a local video into a shared 3D video through a chain of asynchronous
 * steps, each started from the success callback of the one before. onCreate shows the progress
 * layout and calls getSignUrl, which asks the API for an upload target. uploadVideo then PUTs the
 * file to that target's uploadUrl, and callExperience registers the uploaded resourceUrl to get
 * back a preview URL and a deep link. downloadShareTemplates fetches the preview, and
 * openShareIntent shares it and closes the dialog. Failures at any step mostly end in
 * showFailedToast, which shows a toast and dismisses the dialog.
 */
package video.videoly.flam;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.appevents.g_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.e_2;
import com.opex.makemyvideostatus.R;

import e.b.a.b.k_2;
import e.h.d.b_2;

import i.b0;
import i.d0;
import i.g0;
import i.h0;
import i.i0;
import i.j_2;

import java.io.File;
import java.io.IOException;
import java.util.Random;

import retrofit2.d_2;
import retrofit2.s;

import video.videoly.utils.i_2;

public class FlamUploadingDialog extends com.google.android.material.bottomsheet.a {
    /**
     * Set in onCreate; before then it is null, and customeEventForFirebase3dClick catches the
     * resulting exception.
     */
    FirebaseAnalytics mFirebaseAnalytics;
    Random random = new Random();

    /**
     * Must be an Activity: showFailedToast casts it, and if the cast fails no failure toast is
     * shown and the dialog stays open.
     */
    Context context;
    String filePath;
    String catName;

    /**
     * filePath is the local video that is both named in the sign request and uploaded; catName
     * must not be null, because callExperience calls equals on it.
     */
    public FlamUploadingDialog(Context context, int themeResId,String filePath, String catName) {
        super(context, themeResId);
        this.context = context;
        this.filePath = filePath;
        this.catName = catName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_flam_upload);

        // Outside taps cannot close the dialog, so it stays up until a success or failure path
        // dismisses it.
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The transparent background and full width with wrapped height let the layout draw its
        // own sheet shape.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        TextView txt_header = findViewById(R.id.txt_header);
        txt_header.setText("3D Video Creating");
        LinearLayout ll_progress = findViewById(R.id.ll_progress);
        LinearLayout ll_3dVideo = findViewById(R.id.ll_3dVideo);

        // Only the progress view is shown; nothing in this class makes ll_3dVideo visible again.
        ll_progress.setVisibility(View.VISIBLE);
        ll_3dVideo.setVisibility(View.GONE);

        customeEventForFirebase3dClick("threed_video_click");
        getSignUrl();
    }


    private void getSignUrl() {

        // Only the file's name goes into the sign request; the bytes are read later by uploadVideo
        // from the same filePath.
        File file = new File(filePath);

        FlamAPIInterface apiInterface = FlamAPIClient.getClient().b(FlamAPIInterface.class);
        b_2.a("filename: "+file.getName());
        d_2<ResponseSignUrlDetail> mService = apiInterface.getSignedURL(new FileDetail(file.getName(), "video") );
        mService.X(new retrofit2.f_2<ResponseSignUrlDetail>() {
            @Override
            public void onResponse(d_2<ResponseSignUrlDetail> call, s<ResponseSignUrlDetail> response) {

                try {

                    // Both a null response.a() and a set error flag count as failure; only a
                    // non-error result moves on to the upload.
                    if (response.a() != null) {
                        if (!response.a().error) {
                            SignUrlDetail signUrlDetail = response.a().signUrlDetail;
                            b_2.a("signUrlDetail.fileName: " + signUrlDetail.fileName);
                            b_2.a("signUrlDetail.resourceUrl: " + signUrlDetail.resourceUrl);
                            uploadVideo(signUrlDetail);

                        } else {
                            b_2.a("response error :: " + response.a().message);
                            showFailedToast();
                        }
                    } else {
                        b_2.a("response error :: " + response.d().toString());
                        showFailedToast();
                    }


                } catch (Exception ex) {
                    // This catch, for example on a null signUrlDetail, shows the toast and
                    // dismisses directly instead of going through showFailedToast.
                    b_2.a("response error :: ex " + ex.getMessage());
                    Toast.makeText(context, "3D Video Download Fail", Toast.LENGTH_SHORT).show();
                    if (FlamUploadingDialog.this.isShowing()) dismiss();
                }
            }

            @Override
            public void onFailure(d_2<ResponseSignUrlDetail> call, Throwable t) {
                showFailedToast();
            }
        });

    }

    /**
     * Sends the whole file at filePath as the body of an HTTP PUT to the signed uploadUrl, not to
     * resourceUrl; callExperience later sends resourceUrl.
     */
    public void uploadVideo(SignUrlDetail signUrlDetail){
        try {
            d0 client = new d0().w()
                    .b();

            h0 requestBody = h0.c(b0.c("video/mp4"), new File(filePath));

            g0 request = new g0.a()
                    .h(signUrlDetail.uploadUrl)
                    .e("PUT", requestBody)
                    .a("Content-Type", "video/mp4")
                    .b();

            // The callback below may run off the UI thread, which is why its failure path uses
            // showFailedToast.
            j_2 call = client.a(request);

            i.k_2 callack = new i.k_2() {
                @Override
                public void onFailure(j_2 call, IOException e) {
                    showFailedToast();
                }

                @Override
                public void onResponse(j_2 call, i0 response) {
                    // The body is not needed, so the response is closed right after logging and
                    // only its success status decides what follows.
                    b_2.a("response upload: " + response.b().toString());
                    response.close();
                    if (!response.isSuccessful()) {
                        showFailedToast();
                        return;
                    }
                    // The upload event is logged only after a successful upload, before the
                    // experience is requested.
                    customeEventForFirebase3dClick("threed_video_upload");
                    callExperience(signUrlDetail);

                }
            };
            call.B(callack);
        }catch (Exception e){
            // Catches errors raised while building the request, such as a malformed or null
            // uploadUrl.
            showFailedToast();
            e.printStackTrace();
        }
    }

    /**
     * Describes the uploaded video and the device, sends it to addExperience, and turns the
     * preview URL in the reply into a download item.
     */
    private void callExperience(SignUrlDetail signUrlDetail){
        ExperienceReqDetail experienceReqDetail = new ExperienceReqDetail();
        // The same i_2.g() value is sent at the top level and inside device_information.
        experienceReqDetail.device_id = i_2.g();
        experienceReqDetail.experience_type = "MID_AIR";
        experienceReqDetail.video_url = signUrlDetail.resourceUrl;
        experienceReqDetail.video_length = 1000;
        experienceReqDetail.audio_type = "VIDEO";
        // An empty category is sent as "common".
        experienceReqDetail.category = catName.equals("") ? "common" : catName;
        experienceReqDetail.is_feed_content = false;

        DeviceDetail deviceDetail = new DeviceDetail();
        deviceDetail.device_id = i_2.g();
        deviceDetail.phone_model = i_2.f();
        // Sent as the numeric API level in text form, for example 33 becomes "33".
        deviceDetail.os_version = Build.VERSION.SDK_INT+"";
        deviceDetail.platform = "android";

        experienceReqDetail.device_information = deviceDetail;

        e.h.d.b_2.a("Experience: "+new e_2().q(experienceReqDetail));
        FlamAPIInterface apiInterface = FlamAPIClient.getClient().b(FlamAPIInterface.class);
        d_2<ResponseExperienceDetail> mService = apiInterface.addExperience(experienceReqDetail);
        mService.X(new retrofit2.f_2<ResponseExperienceDetail>(){

            @Override
            public void onResponse(d_2<ResponseExperienceDetail> call, s<ResponseExperienceDetail> response) {
                try {
                    if(response.a() != null) {
                        if (!response.a().error) {
                            String url = response.a().experienceDetail.template.preview_url;

                            // The download target ends in ".crt"; openShareIntent later shares
                            // "preview.mp4" in the same folder.
                            String rootPath = n.a.e.d_2.f().getAbsolutePath()+ File.separator+"preview.mp4.crt";

                            // split the preview url into its base url and the path after the host
                            String arr[] = url.split("//");
                            String s = arr[0] + "//" + arr[1].split("/")[0] + File.separator;

                            String arr1[] = arr[1].split("/");

                            String p = "";
                            // Starting at 1 skips the host; for arr1 ["h", "x", "y.mp4"], p is
                            // built as "x/y.mp4".
                            for (int i=1; i<arr1.length; i++){
                                if(i != 1) p +="/";

                                p += arr1[i];
                            }

                            n.a.g.b_2 downloadItem = new n.a.g.b_2(
                                    s, p,
                                    "-", false,
                                    rootPath);

                            // The experience detail is passed on so that openShareIntent can read
                            // its deep_link_url.
                            downloadShareTemplates(downloadItem, response.a().experienceDetail);

                        } else {
                            // This logs the boolean error flag, not the message.
                            b_2.a("response error :: " + response.a().error);
                            showFailedToast();
                        }
                    }
                    else{
                        b_2.a("response error :: "+ response.d().toString());
                        showFailedToast();
                    }
                }
                catch (Exception ex){
                    b_2.a("ex: "+ex.getMessage());
                    showFailedToast();
                }
            }

            @Override
            public void onFailure(d_2<ResponseExperienceDetail> call, Throwable t) {
                showFailedToast();
            }
        });
    }

    /**
     * Downloads the preview described by downloadItem and, once finished, hands the experience on
     * to openShareIntent.
     */
    private void downloadShareTemplates(n.a.g.b_2 downloadItem, ExperienceDetail response) {
        try {
            e.b.a.b.i_2.d().c(new k_2.b_2(
                    downloadItem.a(), downloadItem.c(),
                    downloadItem.d()).b(true).a(), new e.b.a.b.f_2() {
                @Override
                public void onFailed(String errorMessage) {
                    showFailedToast();
                }

                // Progress is ignored; the dialog keeps its indeterminate progress layout until it
                // closes.
                @Override
                public void onProgress(int progress, long downloadedBytes, long totalBytes) {
                }

                @Override
                public void onFinish(File file) {
                    // The file at downloadItem.d() is passed to n.a.e.d_2.b before sharing begins.
                    n.a.e.d_2.b(new File(downloadItem.d()));
                    b_2.a("template: "+ downloadItem.d());
                    openShareIntent(true, response);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            showFailedToast();
        }
    }

    /**
     * isSeparateVideo chooses between sharing the preview file with the deep link and sharing the
     * link alone.
     */
    private void openShareIntent(boolean isSeparateVideo, ExperienceDetail response) {
        try {
            String url = response.deep_link_url;
            if (isSeparateVideo) {
                File rootFile = n.a.e.d_2.f();
                String path = rootFile.getAbsolutePath()+ File.separator+"preview.mp4";

                File file = new File(path);
                n.a.e.d_2.n(context, file, url);
            } else {
                n.a.e.d_2.m(context, url);
            }
            // The share event is logged only if the share call returned without throwing.
            customeEventForFirebase3dClick("threed_video_share");

            if(FlamUploadingDialog.this.isShowing()) dismiss();

        } catch (Exception e) {
            // Unlike showFailedToast, this path leaves the dialog open.
            Toast.makeText(context, "file failed to share"+e.getMessage(), Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Posts the toast and dismissal to the Activity's UI thread, so any network callback can call
     * it; the isShowing check keeps repeated calls from dismissing twice.
     */
    private void showFailedToast(){
        try {
            ((Activity) context).runOnUiThread(()->{
                Toast.makeText(context, "3D Video Download Fail", Toast.LENGTH_SHORT).show();
                if(FlamUploadingDialog.this.isShowing()) dismiss();
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Sends the event name with an empty bundle to both analytics sinks; exceptions are swallowed
     * so logging never stops the upload flow.
     */
    private void customeEventForFirebase3dClick(String eventName){
        try {
            Bundle bundle = new Bundle();
            mFirebaseAnalytics.logEvent(eventName, bundle);
            g_2.d(context).c(eventName, bundle);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
}
