/*
 * Gets and keeps the values that ad requests carry. It fetches an RSA public key, makes a random
 * AES key, sends that key RSA-encrypted to the token endpoint and decrypts the reply with it.
 * startUp runs requestPubKey4Server and then requestToken, but only when a saved value is missing.
 * The three values are loaded from SpUtil when the singleton is first built and are saved together
 * only on a status "1" reply. getEnAesKey, getEnToken and the AES helpers all read the current
 * mAesKey.
 */
package com.jalnoren.managers;

import android.text.TextUtils;
import android.util.Base64;

import com.jalnoren.utils.LogUtil;
import com.jalnoren.utils.SpUtil;
import com.jalnoren.utils.UrlUtil;

import org.json.JSONObject;

import java.io.IOException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求Token管理者：向服务器取RSA公钥，用随机AES密钥换取Token；广告请求用AES密钥加解密，
 * 并带上加密后的Token与AES密钥
 */
public class TokenManager {

    private static final String TAG = "TokenManager";

    private OkHttpClient mClient = new OkHttpClient();

    /**
     * 创建时即读取保存的密钥与Token（插件启动广告请求时要用）
     */
    private String mPubKey = SpUtil.getString("PUB_KEY", "");
    private String mAesKey = SpUtil.getString("AES_KEY", "");
    private String mToken = SpUtil.getString("TOKEN", "");

    /**
     * 是否正在请求Token
     */
    private boolean isRequestToken;

    /**
     * INSTANCE is created on the first get(), and the SpUtil reads in the field initialisers run
     * with it, so SpUtil must be usable by then.
     */
    private static class TokenManagerHolder {
        private static final TokenManager INSTANCE = new TokenManager();
    }

    public static TokenManager get() {
        return TokenManagerHolder.INSTANCE;
    }

    /**
     * 没有保存的密钥与Token时向服务器请求
     */
    public void startUp() {
        // Any one missing value restarts the whole exchange, since the three are only ever saved
        // together.
        if (TextUtils.isEmpty(mPubKey) || TextUtils.isEmpty(mAesKey) || TextUtils.isEmpty(mToken)) {
            requestPubKey4Server();
        }
    }

    /**
     * @return 是否正在请求Token
     */
    public boolean getIsRequestToken() {
        return isRequestToken;
    }

    /**
     * 请求公钥，成功后换取Token
     */
    public void requestPubKey4Server() {
        // Stays true across both requests; only the failure paths and the end of the token reply
        // clear it.
        isRequestToken = true;
        Request request = new Request.Builder()
                .url(UrlUtil.getUrl4JalnorenAd() + "api.php/v4/get_public_key")
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "公钥请求失败 " + e);
                isRequestToken = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // A body that is not JSON, or one with no "data" key, throws into the catch,
                    // which ends the exchange.
                    JSONObject json = new JSONObject(response.body().string());
                    mPubKey = json.getString("data");
                    requestToken();
                } catch (Exception e) {
                    LogUtil.e(e);
                    isRequestToken = false;
                }
            }
        });
    }

    /**
     * 生成新的AES密钥，用公钥加密后换取Token
     */
    private void requestToken() {
        // 8 random bytes become 16 lowercase hex chars, e.g. 0x0a and (byte) 0xff give "0aff". As
        // UTF-8 those 16 chars are the 16-byte AES-128 key that getCipher uses.
        byte[] key = new byte[8];
        new SecureRandom().nextBytes(key);
        StringBuilder sb = new StringBuilder();
        for (byte b : key) {
            sb.append(String.format("%02x", b));
        }
        // Replaces mAesKey before the request, because getEnAesKey and the reply decryption both
        // read this field.
        mAesKey = sb.toString();
        Request request = new Request.Builder()
                .url(UrlUtil.getUrl4JalnorenAd() + "api.php/v4/get_token")
                .post(new FormBody.Builder().add("key", getEnAesKey()).build())
                .build();
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "Token请求失败 " + e);
                isRequestToken = false;
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject json = new JSONObject(AESDeData(response.body().string()));
                    if ("1".equals(json.getString("status"))) {
                        mToken = json.getString("data");
                        SpUtil.putString("PUB_KEY", mPubKey);
                        SpUtil.putString("AES_KEY", mAesKey);
                        SpUtil.putString("TOKEN", mToken);
                    }
                } catch (Exception e) {
                    LogUtil.e(e);
                }
                isRequestToken = false;
            }
        });
    }

    /**
     * @return 用公钥加密的AES密钥
     */
    public String getEnAesKey() {
        try {
            PublicKey publicKey = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(mPubKey, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return Base64.encodeToString(cipher.doFinal(mAesKey.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "AES密钥加密失败 " + e);
            return "";
        }
    }

    /**
     * @return AES加密的Token
     */
    public String getEnToken() {
        // If there is no AES key, getCipher throws inside AESEnData and the result is "". An empty
        // token still encrypts to one padded block.
        return AESEnData(mToken);
    }

    /**
     * AES加密
     */
    public String AESEnData(String data) {
        try {
            // PKCS5 padding rounds up to a multiple of 16 bytes, e.g. 5 bytes of text give 16
            // bytes of ciphertext and 24 Base64 chars.
            return Base64.encodeToString(getCipher(Cipher.ENCRYPT_MODE).doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            LogUtil.e(TAG, "AES加密失败 " + e);
            return "";
        }
    }

    /**
     * AES解密
     */
    public String AESDeData(String data) throws Exception {
        // Unlike AESEnData, this lets any failure reach the caller.
        return new String(getCipher(Cipher.DECRYPT_MODE).doFinal(Base64.decode(data, Base64.NO_WRAP)), "UTF-8");
    }

    private Cipher getCipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Built anew on each call from the current mAesKey, whose UTF-8 bytes must number 16, 24
        // or 32 or init throws.
        cipher.init(mode, new SecretKeySpec(mAesKey.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
