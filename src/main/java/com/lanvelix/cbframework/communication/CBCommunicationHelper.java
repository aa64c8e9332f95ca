/*
 * Handles client-to-server requests. bitmapRequest and businessRequest wrap a JSON business
 * payload in a CBComPackage tied to the shared session manager and client key store, set its
 * flags, and POST the package's JSON text. The reply is then decoded as an image or parsed into a
 * new package. Both methods are static synchronized, so they never run at the same time.
 * fileDownload writes to a temporary file and then renames it over the target, while fileSync can
 * compare a hash reported by the server before saving downloaded bytes under the release path.
 */
package com.lanvelix.cbframework.communication;

import android.graphics.Bitmap;

import com.lanvelix.cbframework.CBConstant;
import com.lanvelix.cbframework.CBFramework;
import com.lanvelix.cbframework.common.exception.CBException;
import com.lanvelix.cbframework.common.util.CBConverter;
import com.lanvelix.cbframework.common.util.CBDeviceUtil;
import com.lanvelix.cbframework.common.util.CBFileOperator;
import com.lanvelix.cbframework.common.util.CBHash;
import com.lanvelix.cbframework.log.CBLogger;
import com.lanvelix.cbframework.security.CBClientKeyStore;
import com.lanvelix.cbframework.security.CBComPackage;
import com.lanvelix.cbframework.security.CBDataPackage;
import com.lanvelix.cbframework.security.CBSessionManager;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Locale;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONObject;

/**
 * 处理从客户端到服务器的通信
 */
@NBSInstrumented
public class CBCommunicationHelper {
    /** 当前设备类型字符串 */
    private static String deviceTypeLower = CBDeviceUtil.getDeviceType().toLowerCase(Locale.CHINA);

    /**
     * 从服务器获取图片
     * @param relatePath URL_BASE后相对路径
     * @param postJson 发送数据
     * @return 图片数据
     */
    public static Bitmap bitmapRequest(String relatePath, JSONObject postJson) {
        // The short form uses encryption flag 1.
        return bitmapRequest(relatePath, postJson, 1);
    }

    /**
     * 从服务器获取图片
     * @param relatePath URL_BASE后相对路径
     * @param postJson 发送数据
     * @param encryptFlag 加密标志
     * @return 图片数据
     */
    public synchronized static Bitmap bitmapRequest(String relatePath, JSONObject postJson, int encryptFlag) {
        // Stays null when any step throws or the reply is empty.
        Bitmap bitmap = null;
        try {
            CBComPackage cbcp = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
            CBDataPackage dp = cbcp.getDataPackage();
            dp.setEncryptFlag(encryptFlag);
            dp.setHashFlag(1);
            dp.setSignatureFlag(0);
            // A null postJson fails the instanceof test and throws on toString, so the method
            // returns null.
            dp.setBusiness((postJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(postJson) : postJson.toString()).getBytes());
            HttpPost post = new HttpPost(String.format("%s%s", CBConstant.URL_BASE, relatePath));
            post.setEntity(new ByteArrayEntity((cbcp.toJSONString()).getBytes("UTF-8")));
            CBHttpResponse hr = new CBHttpRequestImp(post).dataRequest();
            byte[] data;
            if (hr != null && hr.getResponseData() != null) {
                data = hr.getResponseData();
                if (data != null && data.length > 0) {
                    bitmap = NBSBitmapFactoryInstrumentation.decodeStream(new ByteArrayInputStream(data));
                }
            }

        } catch (Exception e) {
            CBLogger.t(e);
        }

        return bitmap;
    }

    /**
     * The short form uses encryption flag 1.
     */
    public static CBComPackage businessRequest(String relatePath, JSONObject postJson) {
        return businessRequest(relatePath, postJson, 1);
    }

    /**
     * 发送JSON业务数据（以POST方法向服务器提交）
     * @param relatePath URL_BASE后相对路径或完整地址
     * @param postJson 发送数据
     * @param encryptFlag 加密标志
     * @return 收到的数据包，出错时为null
     */
    public synchronized static CBComPackage businessRequest(String relatePath, JSONObject postJson, int encryptFlag) {
        CBComPackage returncbcp = null;
        try {
            CBComPackage cbcp = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
            CBDataPackage dp = cbcp.getDataPackage();
            dp.setEncryptFlag(encryptFlag);
            dp.setHashFlag(1);
            dp.setSignatureFlag(0);
            // A null postJson is allowed here and leaves the business payload unset.
            if (postJson != null) {
                CBLogger.d("send business:" + (postJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(postJson) : postJson.toString()));
                dp.setBusiness(
                        (postJson instanceof JSONObject ? NBSJSONObjectInstrumentation.toString(postJson) : postJson.toString()).getBytes()
                    );
            } else {
                CBLogger.d("send business:null");
            }
            String dstUrl = relatePath;
            // Absolute http or https addresses are used as given, while any other path is appended
            // to URL_BASE.
            if (!dstUrl.startsWith("http://") && !dstUrl.startsWith("https://")) {
                dstUrl = String.format("%s%s", CBConstant.URL_BASE, dstUrl);
            }
            HttpPost post = new HttpPost(dstUrl);
            post.setEntity(new ByteArrayEntity((cbcp.toJSONString()).getBytes("UTF-8")));
            CBHttpResponse hr = new CBHttpRequestImp(post).dataRequest();
            // The reply is parsed by a new package bound to the same session and key store. A
            // missing response throws, so the method returns null, and callers must check for it.
            returncbcp = new CBComPackage(CBSessionManager.INSTANCE, CBClientKeyStore.INSTANCE);
            returncbcp.parseJSONString(new String(hr.getResponseData()));
        } catch (Exception e) {
            CBLogger.t(e);
            returncbcp = null;
        }

        return returncbcp;
    }

    /**
     * 文件下载缩写
     * @param remotePath 服务器路径
     * @param listener 回调函数
     * @throws CBException
     */
    public static void fileDownload(String remotePath, CBFileDownloadListener listener) throws CBException {
        // Builds the URL as URL_DATA, then the lower-cased device type, a slash, and remotePath.
        // The local file is PATH_RELEASE plus remotePath, the same path fileSync saves to.
        String url = String.format("%s%s/%s", CBConstant.URL_DATA, deviceTypeLower, remotePath);
        String fileName = CBConstant.PATH_RELEASE + remotePath;
        CBCommunicationHelper.fileDownload(url, fileName, listener);
    }

    /**
     * 文件下载
     * @param url 服务器路径
     * @param fileName 本地文件名
     * @param listener 回调函数
     * @throws CBException
     */
    public static void fileDownload(String url, String fileName, CBFileDownloadListener listener) throws CBException {
        HttpGet get = new HttpGet(url);
        // The download goes to a ".tmp~" sibling, so if the request throws, the existing file is
        // left untouched. Any leftover temporary file is removed first.
        File newFileName = new File(fileName + ".tmp~");
        newFileName.delete();
        new CBHttpRequestImp(get).fileRequest(newFileName.getPath(), listener);
        File oldFileName = new File(fileName);
        // The old file is removed so the rename can take its place. A failed rename raises
        // CBException and skips onFinish.
        oldFileName.delete();
        if (!newFileName.renameTo(oldFileName)) {
            throw new CBException("下载文件出现错误");
        }
        if (listener != null) {
            listener.onFinish();
        }
    }

    /**
     * 文件同步
     * @param remotePath 文件路径
     * @return 字节流
     * @throws CBException
     */
    public static byte[] fileSync(String remotePath) throws CBException {
        // The short form always checks the hash.
        return fileSync(remotePath, true);
    }

    /**
     * 文件同步
     * @param remotePath 文件路径
     * @param check 是否校验Hash值
     * @return 字节流
     * @throws CBException
     */
    public static byte[] fileSync(String remotePath, boolean check) throws CBException {
        byte[] data = null;
        // A network state of 0 is rejected before any request is made.
        if (CBFramework.getCurrentNetworkState() == 0) {
            throw new CBException("无网络连接");
        }

        try {
            CBLogger.d("开始文件同步...");
            // serverHash has three outcomes. It stays empty when unchecked, so the file is
            // downloaded without comparison. It becomes the server's hash when result is 1. It
            // becomes null otherwise, which skips the download and returns null.
            String serverHash = "";
            if (check) {
                CBLogger.d("检查服务器文件MD5值...");
                // Checking requires a handshake state of 0.
                if (CBSessionManager.getHandshakeState() != 0) {
                    throw new CBException("协商失败");
                }
                // The hex digest of the current local content is sent along with the path, and the
                // request labels its hash type MD5.
                String localHash = CBConverter.bytesToHex(CBHash.getHashByBytes(1, CBFramework.getFileContent(remotePath)));
                JSONObject jsonItem = new JSONObject();
                jsonItem.put("url", remotePath);
                jsonItem.put("type", "MD5");
                jsonItem.put("hash", localHash);
                CBComPackage hashPackage = CBCommunicationHelper.businessRequest(CBConstant.URL_MANIFESTUPDATE, jsonItem);
                JSONObject responseJSON = NBSJSONObjectInstrumentation.init(new String(hashPackage.getDataPackage().getBusiness()));
                if (responseJSON.getInt("result") == 1) {
                    serverHash = responseJSON.getString("hash");
                } else {
                    serverHash = null;
                }
            }

            if (serverHash != null) {
                CBLogger.d("开始下载文件...");
                String fileUrl = String.format("%s%s/%s", CBConstant.URL_DATA, deviceTypeLower, remotePath);
                CBLogger.d("文件同步地址：" + fileUrl);
                HttpGet get = new HttpGet(fileUrl);
                data = new CBHttpRequestImp(get).dataRequest().getResponseData();
                // With checking on, a hash mismatch throws and nothing is saved.
                if (!check || serverHash.equals(CBConverter.bytesToHex(CBHash.getHashByBytes(1, data)))) {
                    CBFileOperator.saveToFileByBytes(CBConstant.PATH_RELEASE + remotePath, data);
                    CBLogger.d("文件同步成功!");
                } else {
                    CBLogger.d("文件同步出错!");
                    throw new CBException("");
                }
            }
        } catch (Exception e) {
            CBLogger.t(e);
            // Every failure, including the method's own CBExceptions, is rethrown as a new
            // CBException with an empty message.
            throw new CBException(e, "");
        }

        return data;
    }

    /**
     * 设置HTTP连接超时时间
     * @param timeout 超时时间
     */
    public static void setTimeout(int timeout) {
        // The timeout is set through CBHttpRequestImp's static setter rather than on a single
        // request.
        CBHttpRequestImp.setTimeout(timeout);
    }
}
