/*
 * Realm transaction that copies playback progress from a ResumeModel onto the stored MovieModel
 * with the same name and marks it recent; without a match it does nothing.
 */
package app.api;

import com.fenvozo.livestore.models.MovieModel;
import com.fenvozo.livestore.models.ResumeModel;

import io.realm.Realm;

final public class ResumeMovieTransaction implements Realm.Transaction {

    final public int kind;
    final public ResumeModel resume;

    public ResumeMovieTransaction(ResumeModel resume, int kind) {
        this.kind = kind;
        this.resume = resume;
    }

    @Override
    public void execute(Realm realm) {
        MovieModel movie = realm.where(MovieModel.class).c("name", resume.getName()).e();

        if (movie != null) {
            movie.setIs_recent(true);
            // pro and the last position are copied as given, with no range check.
            movie.setPro(resume.getPro());
            movie.setTime(resume.getLast_position());
            // kind 0 leaves the stored TMDB id untouched
            if (kind != 0) movie.setTmdb_id(resume.getTmdb_id());
        }
    }
}
