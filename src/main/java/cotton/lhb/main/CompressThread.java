/*
 * Compresses one file off the main thread and reports the result through a Handler. Type 1
 * compresses an image with BitmapUtil.compress, and any other type compresses a video into dstDir
 * with SiliCompressor. The output path travels as msg.obj, with msg.what set to the type, and the
 * dialog is dismissed afterwards.
 */
package cotton.lhb.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.iceteck.silicompressorr.SiliCompressor;

import cotton.lhb.utils.BitmapUtil;

import java.net.URISyntaxException;

public class CompressThread extends Thread {
    Context mContext;
    String src="";
    String dstDir="";
    int type=1;
    Handler handler;
    Dialog mDialog;
    public CompressThread(int type,String src, String dstDir, Context context,Handler handler,Dialog dialog){
        this.src=src;
        this.dstDir=dstDir;
        this.mContext=context;
        this.handler=handler;
        this.mDialog=dialog;
        this.type=type;
    }
    @Override
    public void run() {
        try {
            String filename;
            if(type==1) {
                filename = BitmapUtil.compress(src);
            }else {
                 filename=SiliCompressor.with(mContext).compressVideo(src, dstDir);
            }
            Message msg=new Message();
            // what carries the type, so one handler can tell image results from video results.
            msg.what=type;
            msg.obj=filename;
            handler.sendMessage(msg);
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        mDialog.dismiss();
    }
}
