/*
 * Wraps two server calls in static helpers that fire a request and handle the result through
 * callbacks instead of returning it. Each call follows the same chain. ApiService produces an
 * Observable of HttpResponse, RxFunction unwraps the body or throws ApiException,
 * RxSchedulers.io_main is composed in, and an RxObserver subclass receives onSuccess or onError
 * using the context and tag the caller passed. Results are reported as toasts. The call-record
 * helper also broadcasts a refresh action, and the catalogue helper refills shared lists on
 * GlobalVar.
 */
package cotton.lhb.network.api;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cotton.lhb.GlobalVar;
import cotton.lhb.LhbApp;
import cotton.lhb.bean.BeanProductAndCategory;
import cotton.lhb.bean.BeanRetEmptyBody;
import cotton.lhb.network.RxFunction;
import cotton.lhb.network.RxSchedulers;
import cotton.lhb.utils.Common;

public class ApiImpl {
    /**
     * 通话记录生成
     */
    public static void createCallRecord(String calledby, String phone,
                                        final String tag, final Context context) {
        // The relative url carries the session id as a ;JSESSIONID= path parameter, and the
        // logged-in user's id is sent as appid. LhbApp.userInfo must therefore be set before this
        // is called.
        Api.getDefaultService()
                .createCallRecord(
                        "a/app/createcallrecord;JSESSIONID="
                                + LhbApp.userInfo.getJSESSIONID(),
                        LhbApp.userInfo.getId(), calledby, phone)
                .map(new RxFunction<BeanRetEmptyBody>())
                .compose(RxSchedulers.<BeanRetEmptyBody>io_main())
                .subscribeWith(
                        new RxObserver<BeanRetEmptyBody>(context, tag, 1, false) {
                            @Override
                            public void onSuccess(int key,
                                                     BeanRetEmptyBody beanRetEmptyBody) {
                                if (beanRetEmptyBody != null) {
                                    Toast.makeText(context,"  保存通话记录成功！  ",Toast.LENGTH_LONG)
                                            .show();
                                    // Broadcasts an intent with the mynumber.refresh.action
                                    // action, so any receiver registered for that action can
                                    // reload after a record is saved.
                                    Intent mIntent = new Intent();
                                    mIntent.setAction("mynumber.refresh.action");
                                    context.sendBroadcast(mIntent);
                                }
                            }

                            @Override
                            public void onError(int key, Throwable ex) {
                                // A failure reported by the server arrives here as ApiException
                                // with the response message, while transport errors bring their
                                // own message. A null message is shown as the text null.
                                Toast.makeText(
                                        context,
                                        "  保存通话记录失败！原因：  "
                                                + String.valueOf(ex.getMessage()),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
    }

    /**
     * 获取商品分类和标签列表
     *
     */
    public static void getProductAndCategoryInfo(final Context mContext, final String tag) {
        Api.getDefaultService()
                .getProductAndCategoryInfo(
                        "a/app/getproductandcategoryinfo")
                .map(new RxFunction<BeanProductAndCategory>())
                .compose(RxSchedulers.<BeanProductAndCategory>io_main())
                .subscribeWith(
                        new RxObserver<BeanProductAndCategory>(mContext, tag, 1, false) {
                            @Override
                            public void onSuccess(int key,
                                                     BeanProductAndCategory beanProductAndCategory) {

                                // The three global lists are emptied only on success and before
                                // copying, so each response replaces the previous data rather than
                                // adding to it. On error the old contents remain.
                                GlobalVar.categoryList.clear();
                                GlobalVar.productList.clear();
                                GlobalVar.categoryAttrList.clear();

                                if (beanProductAndCategory != null) {

                                    // Each list is copied only when the response contains it, so a
                                    // response without one of them leaves that global list empty.
                                    if (beanProductAndCategory.getCategorylist() != null) {
                                        for (int i = 0; i < beanProductAndCategory.getCategorylist().size(); i++) {
                                            GlobalVar.categoryList.add(beanProductAndCategory.getCategorylist().get(i));
                                        }
                                    }

                                    if (beanProductAndCategory.getProductlist() != null) {
                                        for (int i = 0; i < beanProductAndCategory.getProductlist().size(); i++) {
                                            GlobalVar.productList.add(beanProductAndCategory.getProductlist().get(i));
                                        }
                                    }

                                    if (beanProductAndCategory.getCategoryattrlist() != null) {
                                        for (int i = 0; i < beanProductAndCategory.getCategoryattrlist().size(); i++) {
                                            GlobalVar.categoryAttrList.add(beanProductAndCategory.getCategoryattrlist().get(i));
                                        }
                                    }
                                }

                            }

                            @Override
                            public void onError(int key, Throwable ex) {
                                // Unlike the call-record error, this message is passed through
                                // Common.parseMessage before it is displayed.
                                Toast.makeText(
                                        mContext,
                                        "  取货品及类别信息失败！原因：  "
                                                + Common.parseMessage(String.valueOf(ex.getMessage())),
                                        Toast.LENGTH_LONG).show();
                            }
                        });
    }
}
