package javase.common.io;

/**
 * The codec of the key stores that SslHttpClient keeps as letter-encoded strings. Those key stores
 * are the product's own hidden resources: they are not to be decoded here, so decode refuses
 * instead of turning them back into bytes. Without them the app reaches only an http server.
 */
public class ByteCodec {

	public static byte[] decode(String encoded) {
		throw new UnsupportedOperationException("The hidden key stores are not decoded in this build");
	}
}
