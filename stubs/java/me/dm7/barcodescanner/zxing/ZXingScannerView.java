// Stand-in for the camera scanner view me.dm7.barcodescanner.zxing.ZXingScannerView
// (me.dm7.barcodescanner:zxing), which the Maven registry here does not serve. A camera is a device:
// here it is a plain view with no preview. A scan reaches the ResultHandler only when its caller
// hands that handler a com.google.zxing.Result, as the camera would. Only the members the app calls.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {
    public interface ResultHandler {
        void handleResult(Result rawResult);
    }

    private ResultHandler resultHandler;
    private boolean cameraStarted;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public void startCamera() {
        cameraStarted = true;
    }

    public void stopCamera() {
        cameraStarted = false;
    }

    public void resumeCameraPreview(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }
}
