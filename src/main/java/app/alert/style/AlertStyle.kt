package app.alert.style

/**
 * Open holder of three color ints, each defaulting to 0, for subclasses to extend.
 */
open class AlertStyle {
  var titleColor: Int = 0
  var accentColor: Int = 0
  var subtitleColor: Int = 0
}
