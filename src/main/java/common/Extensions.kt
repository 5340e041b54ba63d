@file:JvmName("Extensions")

package common

import java.net.URI
import java.util.Properties

/**
 * The server settings of each environment (PROD, TEST, DEV, SANDBOX, as stored by the environment
 * dialog), read from environments.properties, which ships with the app. An environment without
 * settings of its own gets PROD's.
 *
 * The system property "installer.server" (scheme, host and port, e.g. http://127.0.0.1:8080), when
 * set, replaces the scheme, host and port of every address, so local runs and tests reach the
 * stand-in server in stubs/ instead of the real one.
 */
private object EnvironmentSettings {
    val values = Properties().apply {
        EnvironmentSettings::class.java.getResourceAsStream("/environments.properties")?.use { load(it) }
    }

    fun get(environment: String, key: String): String =
        values.getProperty("$environment.$key") ?: values.getProperty("PROD.$key").orEmpty()

    fun address(environment: String, key: String): String {
        val address = get(environment, key)
        val server = System.getProperty("installer.server") ?: return address
        return server.trimEnd('/') + URI(address).rawPath
    }
}

/**
 * Base URL of the Retrofit client, ending in "/".
 */
fun String.getServerBaseUrl(): String = EnvironmentSettings.address(this, "base")

/**
 * Address the access and upload paths are appended to, ending in "/".
 */
fun String.getServerEndpoint(): String = EnvironmentSettings.address(this, "endpoint")

/**
 * Address of the OAuth server (oauth/authorize, oauth/token), ending in "/".
 */
fun String.getServerAuthUrl(): String = EnvironmentSettings.address(this, "auth")

/**
 * The OAuth client id of the environment.
 */
fun findClientId(environment: String): String = EnvironmentSettings.get(environment, "clientId")
