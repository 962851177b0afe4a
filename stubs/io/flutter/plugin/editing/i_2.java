// Stand-in for the host engine's text editing event, under the name the code uses.
package io.flutter.plugin.editing;

public class i_2 {
}
