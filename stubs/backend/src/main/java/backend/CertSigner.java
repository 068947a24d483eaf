/*
 * Part of the app's backend stand-in (a small working replacement of the app's server, which
 * can't be had): a certificate authority of its own that signs the devices' CSRs.
 */
package backend;

import org.spongycastle.asn1.x500.RDN;
import org.spongycastle.asn1.x500.X500Name;
import org.spongycastle.asn1.x500.style.BCStyle;
import org.spongycastle.asn1.x500.style.IETFUtils;
import org.spongycastle.asn1.x509.BasicConstraints;
import org.spongycastle.asn1.x509.ExtendedKeyUsage;
import org.spongycastle.asn1.x509.Extension;
import org.spongycastle.asn1.x509.KeyPurposeId;
import org.spongycastle.asn1.x509.KeyUsage;
import org.spongycastle.asn1.x509.SubjectPublicKeyInfo;
import org.spongycastle.cert.X509CertificateHolder;
import org.spongycastle.cert.X509v3CertificateBuilder;
import org.spongycastle.operator.ContentSigner;
import org.spongycastle.operator.jcajce.JcaContentSignerBuilder;
import org.spongycastle.operator.jcajce.JcaContentVerifierProviderBuilder;
import org.spongycastle.pkcs.PKCS10CertificationRequest;

import java.math.BigInteger;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.Date;

/**
 * Made anew for every server: an RSA key and a self-signed CA certificate. A CSR is signed when its
 * own signature holds and its subject is the app's: CN=&lt;androidId of the path&gt;, with
 * OU=temporary exactly for tempCsr. Temporary certs last 30 days, final ones a year.
 */
final class CertSigner {

    static final class BadRequestException extends Exception {
        final int code;

        BadRequestException(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final long DAY = 24L * 60 * 60 * 1000;
    private static final String SIGNATURE_ALGORITHM = "SHA256withRSA";

    private final X500Name caName = new X500Name("CN=Assistant backend stand-in CA");
    private KeyPair caKeyPair;
    private X509CertificateHolder caCert;
    private long serial = Otp.now();

    /**
     * The CA is made on first use (an RSA key takes a moment).
     */
    private synchronized void ensureCa() {
        if (caCert != null) {
            return;
        }
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            caKeyPair = generator.generateKeyPair();
            long now = Otp.now();
            X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caName, BigInteger.ONE,
                    new Date(now - DAY), new Date(now + 3650 * DAY), caName,
                    SubjectPublicKeyInfo.getInstance(caKeyPair.getPublic().getEncoded()));
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(true));
            caCert = builder.build(signer());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create the CA", e);
        }
    }

    private ContentSigner signer() throws Exception {
        return new JcaContentSignerBuilder(SIGNATURE_ALGORITHM).build(caKeyPair.getPrivate());
    }

    synchronized String caCertificatePem() {
        ensureCa();
        try {
            return pem(caCert.getEncoded());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The certificate signed for the CSR. 400 for a CSR that can't be read or whose signature fails,
     * 403 for a subject that is not this device's.
     */
    synchronized X509CertificateHolder sign(byte[] csrDer, String androidId, boolean temporary) throws BadRequestException {
        PKCS10CertificationRequest csr;
        try {
            csr = new PKCS10CertificationRequest(csrDer);
            if (!csr.isSignatureValid(new JcaContentVerifierProviderBuilder().build(csr.getSubjectPublicKeyInfo()))) {
                throw new BadRequestException(400, "CSR signature invalid");
            }
        } catch (BadRequestException e) {
            throw e;
        } catch (Exception e) {
            throw new BadRequestException(400, "CSR unreadable: " + e.getMessage());
        }
        X500Name subject = csr.getSubject();
        if (!androidId.equals(first(subject, BCStyle.CN))) {
            throw new BadRequestException(403, "CSR subject is not this device: " + subject);
        }
        if (temporary != "temporary".equals(first(subject, BCStyle.OU))) {
            throw new BadRequestException(403, "CSR subject does not match the request kind: " + subject);
        }
        ensureCa();
        try {
            long now = Otp.now();
            X509v3CertificateBuilder builder = new X509v3CertificateBuilder(caName, BigInteger.valueOf(++serial),
                    new Date(now - DAY), new Date(now + (temporary ? 30 : 365) * DAY), subject,
                    csr.getSubjectPublicKeyInfo());
            builder.addExtension(Extension.basicConstraints, true, new BasicConstraints(false));
            builder.addExtension(Extension.keyUsage, true, new KeyUsage(KeyUsage.digitalSignature | KeyUsage.keyEncipherment));
            builder.addExtension(Extension.extendedKeyUsage, false, new ExtendedKeyUsage(KeyPurposeId.id_kp_clientAuth));
            return builder.build(signer());
        } catch (Exception e) {
            throw new IllegalStateException("Cannot sign", e);
        }
    }

    private static String first(X500Name name, org.spongycastle.asn1.ASN1ObjectIdentifier type) {
        RDN[] rdns = name.getRDNs(type);
        return rdns.length == 0 ? null : IETFUtils.valueToString(rdns[0].getFirst().getValue());
    }

    static String pem(byte[] der) {
        return "-----BEGIN CERTIFICATE-----\n"
                + Base64.getMimeEncoder(64, "\n".getBytes()).encodeToString(der)
                + "\n-----END CERTIFICATE-----\n";
    }
}
