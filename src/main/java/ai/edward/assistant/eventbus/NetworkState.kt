/*
 * A stateless marker class that carries no fields or behavior of its own.
 */
package ai.edward.assistant.eventbus

class NetworkState
