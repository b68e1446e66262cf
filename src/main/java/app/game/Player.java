/*
 * Plain mutable holder for one actor row: a numeric id, the actor's name in seven languages, and a
 * link string, all public fields.
 */
package app.game;

/**
 * One actor row of actors.db: the id names the picture (drawable a<id>), the names follow the
 * language codes 1 English, 2 Russian, 3 Bulgarian, 4 German, 5 French, 6 Spanish, 7 Italian.
 */
public class Player {
    public int id;
    public String nameEnglish;
    public String nameRussian;
    public String nameBulgarian;
    public String nameGerman;
    public String nameFrench;
    public String nameSpanish;
    public String nameItalian;
    public String link;
}
