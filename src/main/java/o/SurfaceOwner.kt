package o

/** The capture session that opens o.RsaEncryptionUtil's surfaces (CameraX's deferred-surface owner); it holds no member its callers read. */
interface SurfaceOwner
