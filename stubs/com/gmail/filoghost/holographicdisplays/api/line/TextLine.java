// Stand-in da API do HolographicDisplays.
package com.gmail.filoghost.holographicdisplays.api.line;

public interface TextLine {
}
