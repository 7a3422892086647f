package mycc.cic.jbcconnect.Database;

/**
 * One answer to a queued question, sent as JSON with these field names.
 */
public class DadQuetionAns {

    public String QuestionId;
    public String Answers;
    public String UserId;

    public DadQuetionAns(String questionId, String answers, String userId) {
        this.QuestionId = questionId;
        this.Answers = answers;
        this.UserId = userId;
    }
}
