/*
 * Adds text and background colours and a default corner radius of 30 to AlertStyle.
 */
package app.alert.style

/**
 * The colours and corner radius of a DIALOG alert.
 */
class AlertItemStyle : AlertStyle() {
  var textColor: Int = 0
  var backgroundColor: Int = 0
  var cornerRadius: Float = 30f
}
