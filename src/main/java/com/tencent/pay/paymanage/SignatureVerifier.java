package com.tencent.pay.paymanage;

import android.text.TextUtils;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * Checks that a purchase's JSON was signed by Play with the app's licence key (pay config gpKey,
 * Base64 X.509 RSA public key). Play signs with SHA1withRSA.
 */
class SignatureVerifier {

    static boolean verify(String base64PublicKey, String signedData, String signature) throws Exception {
        if (TextUtils.isEmpty(base64PublicKey) || TextUtils.isEmpty(signedData) || TextUtils.isEmpty(signature)) {
            return false;
        }
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(base64PublicKey, Base64.DEFAULT)));
        Signature verifier = Signature.getInstance("SHA1withRSA");
        verifier.initVerify(key);
        verifier.update(signedData.getBytes("UTF-8"));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }
}
