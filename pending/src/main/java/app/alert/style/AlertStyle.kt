package app.alert.style

/**
 * Base type for AlertBuilder; DIALOG alerts also need an AlertItemStyle instance.
 */
open class AlertStyle
