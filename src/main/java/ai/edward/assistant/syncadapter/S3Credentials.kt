/*
 * Groups string constants for S3 credentials: a type label and three key names.
 */
package ai.edward.assistant.syncadapter

object S3Credentials {
    // Type of the credentials.
    const val TYPE = "S3"

    const val S3_ACCESS_KEY = "s3_access_key"

    const val S3_SECRET_KEY = "s3_secret_key"

    const val S3_DEFAULT_BUCKET_NAME = "s3_default_bucket_name"
}
