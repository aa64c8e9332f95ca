/*
 * Loads an XML file into a DOM and writes it back with an MD5 signature on the root element. sign
 * removes the hash attribute, serializes the document, appends domHashKey and hashes the text. The
 * constructor compares that hash with the stored attribute, and store recomputes it before saving.
 * A file that fails the check is held in unverified until setDomHashKey supplies a key that makes
 * it match.
 */
package com.lanvelix.cbframework.common.util;

import com.lanvelix.cbframework.log.CBLogger;

import org.w3c.dom.Document;

import java.io.ByteArrayOutputStream;
import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * 带签名的 XML 配置文件：根元素的 hash 属性是去掉该属性后的文档加上签名密钥的 MD5。
 */
public class CBXMLFile {
    private static final String HASH_ATTRIBUTE = "hash";

    private final String path;
    private Document document;
    private String domHashKey;
    private Document unverified;
    private String expectedHash;

    /**
     * @param path 文件路径
     * @param verify 为 true 时签名不符的文件不读入
     */
    public CBXMLFile(String path, boolean verify) {
        this.path = path;
        try {
            document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
            if (verify) {
                String expected = document.getDocumentElement().getAttribute(HASH_ATTRIBUTE);
                // sign strips the hash attribute from the loaded document, so a verified document
                // stays in memory without it until store adds it back. The comparison is
                // case-sensitive against uppercase hex.
                if (!expected.equals(sign())) {
                    unverified = document;
                    expectedHash = expected;
                    document = null;
                }
            }
        } catch (Exception e) {
            // A missing or malformed file leaves document null, and store then returns false.
            CBLogger.t(e);
            document = null;
        }
    }

    public void setDomHashKey(String key) {
        domHashKey = key;
        // Only a document that failed the first check is retried with the new key. A document
        // already accepted keeps its state and is signed with this key on the next store.
        if (unverified != null) {
            document = unverified;
            try {
                if (expectedHash.equals(sign())) {
                    unverified = null;
                } else {
                    // A wrong key leaves unverified in place, so a later call with another key can
                    // still retry.
                    document = null;
                }
            } catch (Exception e) {
                CBLogger.t(e);
                document = null;
            }
        }
    }

    /** 写回文件，根元素带上签名。 */
    public boolean store() {
        if (document == null) {
            return false;
        }
        try {
            // The signature is computed on the document without the attribute and only then set,
            // which matches how the constructor checks it.
            document.getDocumentElement().setAttribute(HASH_ATTRIBUTE, sign());
            CBFileOperator.saveToFileByBytes(path, serialize());
            return true;
        } catch (Exception e) {
            CBLogger.t(e);
            return false;
        }
    }

    private String sign() throws Exception {
        document.getDocumentElement().removeAttribute(HASH_ATTRIBUTE);
        String text = new String(serialize(), "UTF-8") + (domHashKey == null ? "" : domHashKey);
        return CBConverter.bytesToHex(CBHash.getHashByString(1, text));
    }

    private byte[] serialize() throws Exception {
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        transformer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        transformer.transform(new DOMSource(document), new StreamResult(out));
        return out.toByteArray();
    }
}
