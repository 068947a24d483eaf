package ai.edward.assistant.api.utils;

import java.security.KeyPair;

import javax.security.auth.x500.X500Principal;

import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.OperatorCreationException;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;
import org.spongycastle.pkcs.PKCS10CertificationRequestBuilder;
import org.spongycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder;

/**
 * Builds the PKCS#10 certificate signing request that CSRService sends to the server.
 */
public class CSRHelper {

    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    /**
     * The request names the same subject as the key pair's placeholder certificate and is signed
     * with the pair's private key, which may live in AndroidKeyStore (the signature is made by
     * whichever installed provider accepts that key).
     */
    public static PKCS10CertificationRequest generateCSR(KeyPair keyPair, boolean isTemporary) throws OperatorCreationException {
        X500Principal subject = new X500Principal(ConnectionUtils.getPrincipal(isTemporary));
        ContentSigner signer = new JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(keyPair.getPrivate());
        PKCS10CertificationRequestBuilder builder = new JcaPKCS10CertificationRequestBuilder(subject, keyPair.getPublic());
        return builder.build(signer);
    }
}
