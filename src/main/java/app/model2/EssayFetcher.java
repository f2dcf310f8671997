/*
 * Sends one form-encoded POST to the address in the s_url_login string resource and hands the raw
 * response body to a ResponseListener. The request starts inside the constructor, so making an
 * instance is what sends it, and getInstance decides whether one is made. The iscontent flag picks
 * between two form layouts; the other layout also sends the saved search term from AppPrefs.
 * Callbacks run on an OkHttp worker thread, so a listener that touches views must move to the main
 * thread.
 */
package app.model2;

import android.content.Context;
import android.util.Log;

import app.util.AppPrefs;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import zalvabex.zuowen.R;

public class EssayFetcher {
    /**
     * While this is false, every getInstance call builds a new fetcher and sends a new request.
     */
    public static boolean refreshNeeded=false;
    public static EssayFetcher instance =null;
    public static EssayFetcher getInstance(Context context, ResponseListener listener, String biaoti, String nianji, String fenlei, int count,Boolean iscontent) {
        // The old instance is returned only when one exists and refreshNeeded is true; it sends no
        // new request and ignores the new arguments.
        if(instance==null||!refreshNeeded) {
            instance = new EssayFetcher(context,listener,biaoti,nianji,fenlei,count,iscontent);
        }
        return instance;
    }
    /**
     * The if below unboxes iscontent, so passing null throws NullPointerException before any
     * request is built.
     */
    public EssayFetcher(Context context, ResponseListener listener, String biaoti, String nianji, String fenlei, int initCount,Boolean iscontent) {
        String url = context.getString(R.string.s_url_login);

        FormBody requestBody;
        //超级参数CONTENT
        if(iscontent){
            requestBody=new FormBody.Builder()
                    .add("NIANJI",nianji)
                    .add("BIAOTI",biaoti)
                    .add("ISCONTENT",String.valueOf(iscontent))
                    .build();
        }
        //分类参数申请
        else {
            requestBody = new FormBody.Builder()
                    .add("NIANJI", nianji)
                    .add("SEARCH", AppPrefs.getString("cur_search"))
                    .add("FENLEI", fenlei)
                    .add("INITCOUNT", Integer.toString(initCount))
                    .add("ISCONTENT",String.valueOf(iscontent))
                    .build();
        }
        OkHttpClient client =new OkHttpClient();
        Request request =new Request.Builder().url(url).post(requestBody).build();
        client.newCall(request).enqueue(new Callback() {
                            @Override
                            public void onFailure(Call call,
                                          IOException e) {
                                // A failed call is only logged, and the listener is not called.
                                Log.d("Constraints", "onFailure: "+e.getMessage());
                            }
                            @Override
                            public void onResponse(Call call,
                                          Response response) throws IOException {
                                // onResponse fires for any HTTP status, so error bodies also reach
                                // the listener; string() reads the whole body into memory.
                                final String resp = response.body().string();
                                Log.d("sublistActivity", "onResponse: " + resp);
                                listener.onResult(resp);
                            }
                        }
                );

     }
    public interface ResponseListener {
        void onResult(String json);
    }



}
