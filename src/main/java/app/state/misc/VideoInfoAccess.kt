/*
 * Exposes stored VideoInformation as one readable and writable property.
 */
package app.state.misc

interface VideoInfoAccess {
    var videoInformation: VideoInformation
}
