/*
 * Plain data holder for one tbl_user row: a key plus name and password strings, written and read
 * through UserDao's bindValues and readEntity. The no-argument constructor leaves all three fields
 * null.
 */
package net.dorlavan.komunikatorSenior;

/**
 * Entity mapped to table "tbl_user".
 */
public class User {

    private Long id;
    private String name;
    private String password;

    public User() {
    }

    public User(Long id, String name, String password) {
        this.id = id;
        this.name = name;
        this.password = password;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

}
