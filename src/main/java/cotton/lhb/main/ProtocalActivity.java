/*
 * Shows a text file from the app's assets in a WebView, with the file's base name, given in the
 * "fileName" intent extra, used as the screen title. Taps on links load inside the same WebView,
 * and the back icon closes the screen.
 */
package cotton.lhb.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cotton.lhb.R;

public class ProtocalActivity extends Activity {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.web_view)
    WebView web_view;

    private String fileName = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protocal);

        ButterKnife.bind(this);
        initView();

    }


    private void initView() {

        fileName = getIntent().getStringExtra("fileName");
        tv_title.setText(fileName);


        String url = "file:///android_asset/" + fileName + ".txt";

        WebSettings webSettings = web_view.getSettings();//获取webView 设置
        webSettings.setJavaScriptEnabled(true);//是否启动js
        webSettings.setDefaultTextEncodingName("utf-8");//设置编码


        web_view.loadUrl(url);

        // Returning true after loadUrl keeps every followed link inside this WebView rather than
        // handing it to another app.
        web_view.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                view.loadUrl(url);

                return true;
            }
        });


    }

    /**
     * Only the back icon is handled; it closes the screen.
     */
    public void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            default:
                break;
        }
    }

}
