package com.welralix.notepad.taskmanager.notepad.models;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class TodoModel {
    private String todoId;
    private String todoTitle;
    private String todoTaskList;
    private long startDate;
    private long endDate;
    private boolean isFavorite;
    private int todoColor;
    private List<TodoTask> todoTasks;

    public TodoModel(String todoId, String todoTitle, String todoTaskList, long startDate, long endDate, boolean isFavorite, int color) {
        this.todoId = todoId;
        this.todoTitle = todoTitle;
        this.todoTaskList = todoTaskList;
        this.startDate = startDate;
        this.endDate = endDate;
        this.isFavorite = isFavorite;
        this.todoColor = color;
        Gson gson = new Gson();

        // An empty string gives an empty list instead of being passed to Gson. The value must not
        // be null, because equals is called on it.
        if (todoTaskList.equals("")) {
            todoTasks = new ArrayList<>();
        } else {
            todoTasks = gson.fromJson(todoTaskList, new TypeToken<List<TodoTask>>() {
            }.getType());
        }
    }

    public String getTodoId() {
        return todoId;
    }

    public void setTodoId(String todoId) {
        this.todoId = todoId;
    }

    public String getTodoTitle() {
        return todoTitle;
    }

    public void setTodoTitle(String todoTitle) {
        this.todoTitle = todoTitle;
    }

    public String getTodoTaskList() {
        return todoTaskList;
    }

    /**
     * Replaces both forms at once, and any earlier list object is dropped. The same empty-string
     * and non-null rules as the constructor apply.
     */
    public void setTodoTaskList(String todoTaskList) {
        this.todoTaskList = todoTaskList;
        Gson gson = new Gson();

        if (todoTaskList.equals("")) {
            todoTasks = new ArrayList<>();
        } else {
            todoTasks = gson.fromJson(this.todoTaskList, new TypeToken<List<TodoTask>>() {
            }.getType());
        }
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public boolean isFavorite() {
        return isFavorite;
    }

    public void setFavorite(boolean favorite) {
        isFavorite = favorite;
    }

    public int getTodoColor() {
        return todoColor;
    }

    public void setTodoColor(int todoColor) {
        this.todoColor = todoColor;
    }

    /**
     * Returns the internal list itself. Editing it changes getTodoDone but leaves the JSON string
     * from getTodoTaskList as it was.
     */
    public List<TodoTask> getTodoTasks() {
        return todoTasks;
    }

    /**
     * Counts tasks whose isDone is true. For example, three tasks with done flags true, false,
     * true give 2.
     */
    public int getTodoDone() {
        int todoDone = 0;
        for (int i = 0; i < todoTasks.size(); i++) {
            if (todoTasks.get(i).isDone()) {
                todoDone++;
            }
        }
        return todoDone;
    }
}
